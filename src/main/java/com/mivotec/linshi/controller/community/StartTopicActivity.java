/*
 * Lets a logged-in member write a topic title and body, attach photos, and post them with the
 * addSubject task. The chosen photos live in the static AlbumActivity.selectedPaths list. This
 * screen clears that list on create and destroy, lets AlbumActivity fill it, and rereads it in
 * onResume to update the count text and the ImageAdapter grid. publish checks login and both
 * fields, reads each file into Base64, and shows a loading dialog that refreshData or
 * requestFailedHandle closes. On success it sets RESULT_OK and finishes.
 */
package com.mivotec.linshi.controller.community;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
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
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.controller.accout.LoginActivity;
import com.mivotec.linshi.photo.activity.AlbumActivity;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.SysActivityManage;
import com.mivotec.taco.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * 发起新话题：填写标题、内容，从手机相册选择图片（AlbumActivity），发表（addSubject）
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
		findViewById(R.id.btnSubmit).setOnClickListener(this);

		// Four columns match the cell width ImageAdapter uses, a quarter of the screen width.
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
		// The adapter keeps no copy of its own, so this makes the grid reread getCount and getView
		// from selectedPaths.
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// selectedPaths is static and outlives this activity; clearing it here means the next
		// screen that reads it starts empty.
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
		case R.id.btnSubmit:
			publish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping any thumbnail reopens the album; the position is ignored, so a single photo
		// cannot be previewed or removed here.
		openAlbum();
	}

	/** 发表话题：图片以Base64发送，逗号分隔 */
	private void publish() {
		// Login is checked before the fields, so a guest goes straight to LoginActivity; this
		// screen is not finished, so the typed text is still there on return.
		if (!GlobalVariable.getInstance().isLogin()) {
			Route.route().nextController(this, LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			return;
		}
		if (TextUtils.isEmpty(edtSubject.getText().toString().trim())) {
			ToastUtils.show(mContext, "请输入话题标题");
			return;
		}
		if (TextUtils.isEmpty(edtContent.getText().toString().trim())) {
			ToastUtils.show(mContext, "请输入话题内容");
			return;
		}
		// Each file's bytes are Base64-encoded with NO_WRAP, so no line breaks end up inside the
		// value, and the results are joined with commas. Two photos give "A,B", and none give an
		// empty string.
		StringBuilder pic = new StringBuilder();
		try {
			for (String path : AlbumActivity.selectedPaths) {
				pic.append(pic.length() > 0 ? "," : "").append(
						Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP));
			}
		} catch (IOException e) {
			// One unreadable file stops the whole post before any request is sent.
			ToastUtils.show(mContext, "图片读取失败");
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", "" + UserCenter.getInstance().getMember().getMember_id());
		params.put("subject", edtSubject.getText().toString().trim());
		params.put("content", edtContent.getText().toString().trim());
		params.put("pic", pic.toString());
		// The loading dialog opened here is closed in refreshData or requestFailedHandle.
		PromptManager.showLoddingDialog(this);
		doTask("addSubject", params);
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		// Any successful addSubject reply counts as posted; the reply body is not inspected.
		if (token.method.equals("addSubject")) {
			ToastUtils.show(mContext, "发表成功");
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		PromptManager.closeLoddingDialog();
		ToastUtils.show(mContext, errorMsg);
	}

	private void openAlbum() {
		Route.route().nextController(this, AlbumActivity.class.getName(),
				Route.WITHOUT_RESULTCODE);
	}

	/**
	 * 已选图片的缩略图
	 */
	private class ImageAdapter extends BaseAdapter {

		/**
		 * Reads selectedPaths live on every call, so changes made in AlbumActivity appear after
		 * notifyDataSetChanged.
		 */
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
			// The grid passes back a recycled cell as convertView; only newly created cells get
			// their size, crop and padding set.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(mContext);
				// Each cell is a square a quarter of the screen wide; for example, 270 pixels on a
				// screen 1080 pixels wide.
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
