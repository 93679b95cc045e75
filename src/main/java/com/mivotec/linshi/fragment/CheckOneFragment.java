/*
 * Shows one card image loaded from picUrl and, when tapped, opens the details screen with cardUrl
 * for a logged-in user or the login screen otherwise. Both addresses travel in the fragment
 * arguments so they survive recreation through the no-argument constructor. The image is loaded
 * with Volley's ImageLoader from the shared MySingleton instance.
 */
package com.mivotec.linshi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.mivotec.linshi.R;
import com.mivotec.linshi.cache.MySingleton;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.controller.accout.LoginActivity;
import com.mivotec.linshi.controller.community.FindTeacherDetailsActivity;
import com.mivotec.taco.ansy.ImageSizeUtil;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.utils.PromptManager;

public class CheckOneFragment extends Fragment implements View.OnClickListener {

	private ImageView cardImageButton = null;
	private static final int REQUEST_CARD_PIC = 33;
	private ImageLoader mImageLoader;
	private String cardUrl = "";
	private String picUrl = "";
	private Bitmap mBitmap = null;

	// 系统重建Fragment时用无参构造，地址从参数中取回
	public CheckOneFragment() {
	}

	/**
	 * Storing the values as arguments rather than in fields is what lets onCreate recover them
	 * after the system rebuilds the fragment.
	 */
	public CheckOneFragment(String picUrl,String cardUrl) {
		Bundle args = new Bundle();
		args.putString("picUrl", picUrl);
		args.putString("cardUrl", cardUrl);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments both addresses keep their empty-string defaults.
		if (getArguments() != null) {
			this.cardUrl = getArguments().getString("cardUrl");
			this.picUrl = getArguments().getString("picUrl");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.check_one_item, container, false);
		initdata(view);
		return view;
	}

	private void initdata(final View view) {
		cardImageButton = (ImageView) view.findViewById(R.id.cardImageButton);
		cardImageButton.setOnClickListener(this);
		mImageLoader = MySingleton.getInstance(getActivity()).getImageLoader();
		// The listener shows default_card_img while the request is pending and again if it fails,
		// then replaces it with the loaded bitmap.
		mImageLoader.get(picUrl, ImageLoader.getImageListener(cardImageButton,
				R.drawable.default_card_img, R.drawable.default_card_img));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cardImageButton:
			// Login is checked at tap time, not when the card is created.
			if(GlobalVariable.getInstance().isLogin()){
				Intent mIntent = new Intent(getActivity(), FindTeacherDetailsActivity.class);
				mIntent.putExtra("cardUrl", cardUrl);
				Route.route()
				.nextControllerWithIntent(
						getActivity(),
						FindTeacherDetailsActivity.class
								.getName(),
						Route.WITHOUT_RESULTCODE,
						mIntent);
			}else{
				Route.route().nextController(getActivity(), LoginActivity.class.getName(),
						Route.WITHOUT_RESULTCODE);
			}
			break;
		}
	}

	/**
	 * Handles only REQUEST_CARD_PIC, and any other message code is ignored; it closes the loading
	 * dialog before touching the image.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_CARD_PIC:
				PromptManager.closeLoddingDialog();
				if (mBitmap != null) {
					// mBitmap is replaced by the result of ImageSizeUtil.getImgCircleBead for 15
					// before display; when no bitmap is held, card_activity_img is set as the
					// background instead.
					mBitmap = ImageSizeUtil.getImgCircleBead(mBitmap, 15);
					cardImageButton.setImageBitmap(mBitmap);
				} else {
					cardImageButton.setBackgroundResource(R.drawable.card_activity_img);
				}
				break;
			}
		};
	};

}
