package com.mivotec.linshi.controller.community;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivotec.linshi.R;
import com.mivotec.linshi.photo.activity.AlbumActivity;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.utils.SysActivityManage;

/**
 * 发起新话题：填写标题、内容，从手机相册选择图片（AlbumActivity）
 * 注：现有的通讯任务中没有发布话题的任务，本页只负责编辑
 * 
 */
public class StartTopicActivity extends CommonBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Context mContext;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private TextView txtHeadTitle = null;
	private EditText edtSubject = null;// 话题标题
	private EditText edtContent = null;// 话题内容
	private LinearLayout layAddImage = null;// 添加图片
	private TextView txtImageNum = null;
	private GridView topicImageGrid = null;// 已选图片
	private ImageAdapter imageAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_topic);
		SysActivityManage.getInstance().addActivity(this);
		mContext = this;
		// 新话题从空白的图片选择开始
		AlbumActivity.selectedPaths.clear();
		initViews();
	}

	private void initViews() {
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		edtSubject = (EditText) findViewById(R.id.edtSubject);
		edtContent = (EditText) findViewById(R.id.edtContent);
		layAddImage = (LinearLayout) findViewById(R.id.layAddImage);
		txtImageNum = (TextView) findViewById(R.id.txtImageNum);
		topicImageGrid = (GridView) findViewById(R.id.topicImageGrid);

		txtHeadTitle.setText("发起新话题");
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		layAddImage.setOnClickListener(this);

		topicImageGrid.setNumColumns(4);
		imageAdapter = new ImageAdapter();
		topicImageGrid.setAdapter(imageAdapter);
		topicImageGrid.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 从相册返回时刷新已选图片
		txtImageNum.setText("已选" + AlbumActivity.selectedPaths.size() + "/"
				+ AlbumActivity.MAX_SELECT + "张图片");
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		AlbumActivity.selectedPaths.clear();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_return:
		case R.id.layBtn_return:
			finish();
			break;
		case R.id.layAddImage:
			openAlbum();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openAlbum();
	}

	private void openAlbum() {
		Route.route().nextController(this, AlbumActivity.class.getName(),
				Route.WITHOUT_RESULTCODE);
	}

	/**
	 * 已选图片的缩略图
	 */
	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return AlbumActivity.selectedPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return AlbumActivity.selectedPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(mContext);
				int size = getResources().getDisplayMetrics().widthPixels / 4;
				imageView.setLayoutParams(new GridView.LayoutParams(size, size));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(4, 4, 4, 4);
			}
			AlbumActivity.showThumbnail(imageView, AlbumActivity.selectedPaths.get(position));
			return imageView;
		}
	}
}
