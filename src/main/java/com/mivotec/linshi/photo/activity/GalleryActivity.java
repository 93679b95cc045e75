/*
 * Shows one image from the shared selection list AlbumActivity.selectedPaths at screen size and
 * lets the user remove it. The index arrives in the POSITION extra and is checked against the list
 * before any use. It then drives the title counter, the decoded bitmap and the delete. Deleting
 * removes the entry from that shared static list itself, so every other screen reading the list
 * sees the change.
 */
package com.mivotec.linshi.photo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.utils.ToastUtils;

/**
 * 预览一张已选图片，可将其从已选中删除
 * 
 */
public class GalleryActivity extends CommonBaseActivity implements View.OnClickListener {

	/** 图片在已选列表中的位置 */
	public static final String POSITION = "position";

	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private TextView txtHeadTitle = null;
	private ImageView galleryImageView = null;
	private Button btnDelete = null;
	/**
	 * Index into the shared selection; it defaults to 0 when the extra is missing.
	 */
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		position = getIntent().getIntExtra(POSITION, 0);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		galleryImageView = (ImageView) findViewById(R.id.galleryImageView);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		btnDelete.setOnClickListener(this);

		// An out-of-range index closes the page before anything reads the list. For example,
		// position 3 with only 2 paths selected closes it.
		if (position < 0 || position >= AlbumActivity.selectedPaths.size()) {
			finish();
			return;
		}
		// Shows a 1-based counter; for example, index 0 with 3 selected reads 1/3.
		txtHeadTitle.setText((position + 1) + "/" + AlbumActivity.selectedPaths.size());
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Decodes with the screen width and height as the target size. A null bitmap leaves the
		// view empty and only shows a toast.
		Bitmap bitmap = AlbumActivity.decodeSampledBitmap(
				AlbumActivity.selectedPaths.get(position), dm.widthPixels, dm.heightPixels);
		if (bitmap != null) {
			galleryImageView.setImageBitmap(bitmap);
		} else {
			ToastUtils.show(this, "图片无法显示");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_return:
		case R.id.layBtn_return:
			finish();
			break;
		case R.id.btnDelete:
			// Re-checks the bound because the shared list may have changed since onCreate.
			// remove(int) removes by index, not by path.
			if (position < AlbumActivity.selectedPaths.size()) {
				AlbumActivity.selectedPaths.remove(position);
			}
			finish();
			break;
		default:
			break;
		}
	}
}
