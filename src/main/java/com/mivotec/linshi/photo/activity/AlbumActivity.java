/*
 * Shows the shared static selectedPaths as a three-column grid with a count in the title, and
 * opens screens to add photos (ImageFile) or preview one (GalleryActivity). Those screens change
 * selectedPaths directly, so this screen re-reads it on every onResume. It also holds static
 * helpers for the other album screens: a media-store query that walks rows newest first, grid
 * sizing, and thumbnail loading. Thumbnails are decoded at reduced size on one background thread,
 * kept in an LruCache limited by byte count, and set on the main thread only if the ImageView
 * still shows the same path.
 */
package com.mivotec.linshi.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 话题相册：显示已选的图片，可继续添加（ImageFile→ShowAllPhoto）、预览或删除（GalleryActivity）
 * 
 */
public class AlbumActivity extends CommonBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/** 已选图片的本地路径（发起话题与各相册页面共用） */
	public static final ArrayList<String> selectedPaths = new ArrayList<String>();
	/** 最多可选图片数 */
	public static final int MAX_SELECT = 9;
	/** 每行图片数 */
	static final int GRID_COLUMNS = 3;

	private Context mContext;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private TextView txtHeadTitle = null;
	private GridView albumGridView = null;
	private TextView txtEmptyMsg = null;
	private Button btnAddPhoto = null;
	private Button btnFinish = null;
	private SelectedAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		mContext = this;
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		albumGridView = (GridView) findViewById(R.id.albumGridView);
		txtEmptyMsg = (TextView) findViewById(R.id.txtEmptyMsg);
		btnAddPhoto = (Button) findViewById(R.id.btnAddPhoto);
		btnFinish = (Button) findViewById(R.id.btnFinish);

		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		btnAddPhoto.setOnClickListener(this);
		btnFinish.setOnClickListener(this);

		albumGridView.setNumColumns(GRID_COLUMNS);
		mAdapter = new SelectedAdapter();
		albumGridView.setAdapter(mAdapter);
		albumGridView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从选图、预览页面返回时刷新
		refreshView();
	}

	private void refreshView() {
		// Example: four selected images give "已选图片(4/9)".
		txtHeadTitle.setText("已选图片(" + selectedPaths.size() + "/" + MAX_SELECT + ")");
		txtEmptyMsg.setVisibility(selectedPaths.isEmpty() ? View.VISIBLE : View.GONE);
		txtEmptyMsg.setText("还没有选择图片");
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_return:
		case R.id.layBtn_return:
		case R.id.btnFinish:
			finish();
			break;
		case R.id.btnAddPhoto:
			// Adding is refused once MAX_SELECT paths are held.
			if (selectedPaths.size() >= MAX_SELECT) {
				ToastUtils.show(mContext, "最多只能选择" + MAX_SELECT + "张图片");
			} else {
				// No result is expected; new picks show up through selectedPaths in onResume.
				Route.route().nextController(this, ImageFile.class.getName(),
						Route.WITHOUT_RESULTCODE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent mIntent = new Intent(mContext, GalleryActivity.class);
		// The grid position is also the index into selectedPaths, since the adapter reads that
		// list.
		mIntent.putExtra(GalleryActivity.POSITION, position);
		Route.route().nextControllerWithIntent(this, GalleryActivity.class.getName(),
				Route.WITHOUT_RESULTCODE, mIntent);
	}

	private class SelectedAdapter extends ListBackedAdapter {

		@Override
		protected List<?> items() {
			return selectedPaths;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only ImageViews are made by this adapter, so a recycled view can be cast back and
			// reused.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = newGridImageView(mContext);
			}
			showThumbnail(imageView, selectedPaths.get(position));
			return imageView;
		}
	}

	// ---------------- 各相册页面共用的图片工具 ----------------

	private static final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * The cache limit is in bytes: one eighth of the max heap, kept within int range; e.g. a 256
	 * MB heap gives 32 MB.
	 */
	private static final LruCache<String, Bitmap> thumbnailCache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Measuring entries in bytes keeps them in the same unit as the limit.
			return value.getByteCount();
		}
	};

	/**
	 * 列表数据的Adapter：条目数、条目取自items()
	 */
	static abstract class ListBackedAdapter extends BaseAdapter {

		protected abstract List<?> items();

		@Override
		public int getCount() {
			// The list is read on every call, so the count always reflects its current contents.
			return items().size();
		}

		@Override
		public Object getItem(int position) {
			return items().get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the id, so ids shift when items are removed.
			return position;
		}
	}

	/** 媒体库中一行图片记录的处理 */
	interface ImageRowHandler {
		void onRow(Cursor cursor);
	}

	/**
	 * 查询媒体库中的图片（最新的在前），逐行交给handler；查询出错时只打印
	 */
	static void queryImages(Context context, String[] projection, String selection,
			String[] selectionArgs, ImageRowHandler handler) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			// A null cursor skips the loop; rows arrive newest first by DATE_MODIFIED.
			while (cursor != null && cursor.moveToNext()) {
				handler.onRow(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed even when a handler throws.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** 列表为空时显示提示文字，否则隐藏 */
	static void showEmptyMessage(TextView txtEmptyMsg, boolean empty, String msg) {
		if (empty) {
			txtEmptyMsg.setVisibility(View.VISIBLE);
			txtEmptyMsg.setText(msg);
		} else {
			txtEmptyMsg.setVisibility(View.GONE);
		}
	}

	/** 网格中每格的边长（像素） */
	static int gridItemSize(Context context) {
		// Uses integer division, e.g. 1080 px / 3 = 360 px per cell.
		return context.getResources().getDisplayMetrics().widthPixels / GRID_COLUMNS;
	}

	/** 网格中的正方形图片 */
	static ImageView newGridImageView(Context context) {
		int size = gridItemSize(context);
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setPadding(2, 2, 2, 2);
		return imageView;
	}

	/**
	 * 在后台解码缩略图后显示（ImageView被复用时忽略旧的结果）
	 */
	public static void showThumbnail(final ImageView imageView, final String path) {
		final int size = gridItemSize(imageView.getContext());
		// The tag is set before the cache check, so a pending decode for the view's previous path
		// fails the check in the posted Runnable.
		imageView.setTag(path);
		Bitmap cached = thumbnailCache.get(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// The old image is cleared so a recycled view does not show the wrong picture while the
		// new one decodes.
		imageView.setImageDrawable(null);
		decodeExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decodeSampledBitmap(path, size, size);
				// A failed decode leaves the cell blank and caches nothing, so the next call tries
				// again.
				if (bitmap == null) {
					return;
				}
				// The cache is written from the worker thread; android.util.LruCache synchronizes
				// its methods.
				thumbnailCache.put(path, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Only applies the bitmap if this view still shows the same path.
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * 按目标尺寸缩小解码本地图片，失败返回null
	 */
	static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Missing or unreadable files report no size and return null.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int inSampleSize = 1;
		// Doubles the sample size while the result stays at least as large as requested. Example:
		// 4000x3000 at 360 goes 2, 4, 8 and stops because 250 < 360, so the image is decoded at
		// 500x375.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
