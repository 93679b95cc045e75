/*
 * Lists the image folders found in the device media store and opens ShowAllPhoto for the folder
 * that is tapped. loadFolders passes image rows from AlbumActivity.queryImages through a row
 * handler and groups them by bucket id into ImageFolder records, each with a name, a cover path
 * and a count. FolderAdapter renders that list as rows built in code. When ShowAllPhoto returns
 * RESULT_OK, this page passes RESULT_OK back and closes too, so the user returns straight to the
 * page that opened it.
 */
package com.mivotec.linshi.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 图片文件夹列表：列出手机媒体库中的图片文件夹，点击进入ShowAllPhoto选图
 * 
 */
public class ImageFile extends CommonBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Request code that ties the ShowAllPhoto result back to onActivityResult.
	 */
	private static final int REQUEST_SHOW_ALL_PHOTO = 1;

	private Context mContext;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private TextView txtHeadTitle = null;
	private ListView imageFolderList = null;
	private TextView txtEmptyMsg = null;
	/**
	 * Replaced wholesale by loadFolders in onCreate; both the adapter and the item-click handler
	 * index into this same list by position.
	 */
	private List<ImageFolder> folders = new ArrayList<ImageFolder>();

	/** 一个图片文件夹 */
	static class ImageFolder {
		/**
		 * Media store bucket id, which is both the grouping key and the filter passed on to
		 * ShowAllPhoto.
		 */
		String bucketId;
		String name;
		/**
		 * Path of the first row seen for this bucket, used as the cover thumbnail.
		 */
		String coverPath;
		/**
		 * Number of accepted rows counted into this bucket.
		 */
		int count;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_file);
		mContext = this;
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imageFolderList = (ListView) findViewById(R.id.imageFolderList);
		txtEmptyMsg = (TextView) findViewById(R.id.txtEmptyMsg);
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		txtHeadTitle.setText("选择相册");

		// Folders must be loaded before the adapter is created, because the adapter reads this
		// field through items().
		folders = loadFolders();
		imageFolderList.setAdapter(new FolderAdapter());
		imageFolderList.setOnItemClickListener(this);
		// Shows the empty-state text only when no folder was found.
		AlbumActivity.showEmptyMessage(txtEmptyMsg, folders.isEmpty(), "手机里没有图片");
	}

	/**
	 * 从媒体库读取图片，按文件夹归类（最新的图片作封面）
	 */
	private List<ImageFolder> loadFolders() {
		// A LinkedHashMap keeps folders in the order their first image arrives, so the list
		// follows the query's row order.
		final LinkedHashMap<String, ImageFolder> map = new LinkedHashMap<String, ImageFolder>();
		// The handler reads columns by index, which follows this projection's order: 0 is the file
		// path, 1 the bucket id and 2 the bucket display name.
		String[] projection = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		// No selection or arguments are passed, so no bucket filter is applied here.
		AlbumActivity.queryImages(this, projection, null, null, new AlbumActivity.ImageRowHandler() {
			@Override
			public void onRow(Cursor cursor) {
				String path = cursor.getString(0);
				String bucketId = cursor.getString(1);
				// Rows without a path or a bucket id are skipped and count toward no folder.
				if (TextUtils.isEmpty(path) || bucketId == null) {
					return;
				}
				ImageFolder folder = map.get(bucketId);
				// The first row met for a bucket creates the folder and fixes its name and cover.
				// Later rows of the same bucket only raise the count.
				if (folder == null) {
					folder = new ImageFolder();
					folder.bucketId = bucketId;
					folder.name = cursor.getString(2);
					if (TextUtils.isEmpty(folder.name)) {
						// A missing display name falls back to the generic label.
						folder.name = "其他";
					}
					folder.coverPath = path;
					map.put(bucketId, folder);
				}
				// Counts every accepted row, including the one that created the folder, so a
				// bucket with three images ends at 3.
				folder.count++;
			}
		});
		// Copies the map values into a list so the adapter can index folders by position.
		return new ArrayList<ImageFolder>(map.values());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter positions map one-to-one onto the folders list.
		ImageFolder folder = folders.get(position);
		Intent mIntent = new Intent(mContext, ShowAllPhoto.class);
		// ShowAllPhoto filters its query by this bucket id and uses the name as its title.
		mIntent.putExtra(ShowAllPhoto.BUCKET_ID, folder.bucketId);
		mIntent.putExtra(ShowAllPhoto.FOLDER_NAME, folder.name);
		// Starts through Route with a request code so that the result comes back to
		// onActivityResult.
		Route.route().nextControllerWithIntent(this, ShowAllPhoto.class.getName(),
				REQUEST_SHOW_ALL_PHOTO, mIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选好图片后一起回到相册页
		if (requestCode == REQUEST_SHOW_ALL_PHOTO && resultCode == RESULT_OK) {
			// Forwarding RESULT_OK lets the opener close both pages in one step. Any other result,
			// such as going back, keeps this list open.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_return:
		case R.id.layBtn_return:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds rows in code instead of from a layout. Child 0 of a row is the cover ImageView and
	 * child 1 is the name TextView, and getView relies on that order when it reuses a row.
	 */
	private class FolderAdapter extends AlbumActivity.ListBackedAdapter {

		@Override
		protected List<?> items() {
			return folders;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				// The cover size is 64dp converted to pixels and the padding is an eighth of it.
				// For example, at a density of 2.625 that gives 168 px and 21 px.
				int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						64, getResources().getDisplayMetrics());
				int padding = size / 8;
				row = new LinearLayout(mContext);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.setPadding(padding, padding, padding, padding);
				row.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
				ImageView cover = new ImageView(mContext);
				cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
				row.addView(cover, new LinearLayout.LayoutParams(size, size));
				TextView name = new TextView(mContext);
				name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				// The name gets twice the padding on its left to separate it from the cover.
				name.setPadding(padding * 2, 0, 0, 0);
				row.addView(name, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			// Reused rows are rebound on every call so that the thumbnail and label match the
			// current position. A folder with 12 images shows its name followed by （12）.
			ImageFolder folder = folders.get(position);
			AlbumActivity.showThumbnail((ImageView) row.getChildAt(0), folder.coverPath);
			((TextView) row.getChildAt(1)).setText(folder.name + "（" + folder.count + "）");
			return row;
		}
	}
}
