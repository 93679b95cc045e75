/*
 * Shows the images of one media-store bucket in a grid and lets the user tick up to
 * AlbumActivity.MAX_SELECT of them. The ticks start as a copy of AlbumActivity.selectedPaths and
 * are kept in checkedPaths, where taps toggle them. Only the finish button copies them back over
 * the shared list and returns RESULT_OK. Leaving through the back buttons discards every change
 * made on this page. Without a bucket id the query is unfiltered and the title falls back to a
 * generic label.
 */
package com.mivotec.linshi.photo.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示一个文件夹里的全部图片，勾选后点“完成”加入已选图片
 * 
 */
public class ShowAllPhoto extends CommonBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/** 媒体库中文件夹的BUCKET_ID */
	public static final String BUCKET_ID = "bucketId";
	/** 文件夹名称 */
	public static final String FOLDER_NAME = "folderName";

	private Context mContext;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private TextView txtHeadTitle = null;
	private GridView showAllPhotoGrid = null;
	private TextView txtEmptyMsg = null;
	private Button btnFinish = null;
	/**
	 * Image paths in query order; grid positions index straight into this list.
	 */
	private List<String> photoPaths = new ArrayList<String>();
	// 本页勾选的结果，点“完成”时才写回已选图片
	private ArrayList<String> checkedPaths = new ArrayList<String>();
	/**
	 * Kept so that a tap can redraw the grid after toggling.
	 */
	private PhotoAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_all_photo);
		mContext = this;
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		showAllPhotoGrid = (GridView) findViewById(R.id.showAllPhotoGrid);
		txtEmptyMsg = (TextView) findViewById(R.id.txtEmptyMsg);
		btnFinish = (Button) findViewById(R.id.btnFinish);
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		btnFinish.setOnClickListener(this);

		String folderName = getIntent().getStringExtra(FOLDER_NAME);
		txtHeadTitle.setText(TextUtils.isEmpty(folderName) ? "全部图片" : folderName);
		// Seeding from the shared selection keeps ticks already made, including ones from other
		// folders, so finishing here does not drop them.
		checkedPaths.addAll(AlbumActivity.selectedPaths);
		// The bucket id comes from the caller's BUCKET_ID extra; a null or empty id loads images
		// without a bucket filter.
		photoPaths = loadPhotos(getIntent().getStringExtra(BUCKET_ID));

		// Uses the same column count constant as AlbumActivity.
		showAllPhotoGrid.setNumColumns(AlbumActivity.GRID_COLUMNS);
		mAdapter = new PhotoAdapter();
		showAllPhotoGrid.setAdapter(mAdapter);
		showAllPhotoGrid.setOnItemClickListener(this);
		AlbumActivity.showEmptyMessage(txtEmptyMsg, photoPaths.isEmpty(), "这个相册里没有图片");
		// Sets the counter once on open. With two paths already selected and a limit of, say, 9,
		// the text reads 完成(2/9).
		refreshFinishButton();
	}

	/**
	 * 从媒体库读取文件夹中的图片，最新的在前；没有文件夹编号时读取全部
	 */
	private List<String> loadPhotos(String bucketId) {
		final List<String> paths = new ArrayList<String>();
		String selection = null;
		String[] selectionArgs = null;
		// Filters by bucket id with a bound argument only when one was given. Otherwise selection
		// and arguments stay null and no filter is applied.
		if (!TextUtils.isEmpty(bucketId)) {
			selection = MediaStore.Images.Media.BUCKET_ID + "=?";
			selectionArgs = new String[] { bucketId };
		}
		AlbumActivity.queryImages(this, new String[] { MediaStore.Images.Media.DATA },
				selection, selectionArgs, new AlbumActivity.ImageRowHandler() {
			@Override
			public void onRow(Cursor cursor) {
				String path = cursor.getString(0);
				// Null or empty paths are dropped, so no grid cell is created for a row without a
				// file path.
				if (!TextUtils.isEmpty(path)) {
					paths.add(path);
				}
			}
		});
		return paths;
	}

	/**
	 * Rewrites the finish label from the current tick count; call it after every change to
	 * checkedPaths.
	 */
	private void refreshFinishButton() {
		btnFinish.setText("完成(" + checkedPaths.size() + "/" + AlbumActivity.MAX_SELECT + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = photoPaths.get(position);
		// Tapping a ticked image always unticks it, even when the limit has been reached.
		if (checkedPaths.contains(path)) {
			checkedPaths.remove(path);
		} else if (checkedPaths.size() >= AlbumActivity.MAX_SELECT) {
			ToastUtils.show(mContext, "最多只能选择" + AlbumActivity.MAX_SELECT + "张图片");
		} else {
			checkedPaths.add(path);
		}
		// Redraws the grid so that checkbox states follow checkedPaths.
		mAdapter.notifyDataSetChanged();
		refreshFinishButton();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_return:
		case R.id.layBtn_return:
			finish();
			break;
		case R.id.btnFinish:
			// Replaces the contents of the shared list in place instead of assigning a new list,
			// so every holder of that list sees the result.
			AlbumActivity.selectedPaths.clear();
			AlbumActivity.selectedPaths.addAll(checkedPaths);
			// RESULT_OK is what makes ImageFile close as well.
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Child 0 of a cell is the thumbnail and child 1 is the checkbox; getView reads the children
	 * by these indexes when it reuses a cell.
	 */
	private class PhotoAdapter extends AlbumActivity.ListBackedAdapter {

		@Override
		protected List<?> items() {
			return photoPaths;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FrameLayout cell = (FrameLayout) convertView;
			if (cell == null) {
				// Each cell is a square of the grid item size, with the checkbox pinned to the
				// top-right corner.
				int size = AlbumActivity.gridItemSize(mContext);
				cell = new FrameLayout(mContext);
				cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
				ImageView imageView = AlbumActivity.newGridImageView(mContext);
				cell.addView(imageView, new FrameLayout.LayoutParams(size, size));
				CheckBox checkBox = new CheckBox(mContext);
				// 勾选由整格点击处理
				checkBox.setClickable(false);
				// The checkbox is also not focusable, so the grid still receives the item click.
				checkBox.setFocusable(false);
				cell.addView(checkBox, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.TOP | Gravity.RIGHT));
			}
			// The checkbox state is recomputed from checkedPaths by path on every call, because a
			// reused cell still carries the previous position's state.
			String path = photoPaths.get(position);
			AlbumActivity.showThumbnail((ImageView) cell.getChildAt(0), path);
			((CheckBox) cell.getChildAt(1)).setChecked(checkedPaths.contains(path));
			return cell;
		}
	}
}
