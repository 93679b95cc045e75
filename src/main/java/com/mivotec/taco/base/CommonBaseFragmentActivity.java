/*
 * Gives fragment-based activities the same title bar and loading dialog as the plain activity
 * base. The public initTitleBar overloads fill in defaults such as the back icon and hand off to
 * one private initTitleBar. That method looks up the title-bar views in the current layout and
 * applies visibility, icon or text, and click listeners to each side. startProgressDialog builds
 * the inherited dialog once and reuses it, and requestFailedHandle closes it after a failed
 * request.
 */
package com.mivotec.taco.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.mvvm.BaseFragmentActivity;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.AnimationUtil;
import com.mivotec.taco.utils.CommonUtil;
import com.mivotec.taco.widget.CustomProgressDialog;

public abstract class CommonBaseFragmentActivity extends BaseFragmentActivity {

	private ImageView common_title_leftImage;
	private LinearLayout common_title_leftLayout;
	private TextView common_title_leftText, common_title_titletext;

	private TextView common_title_rightText;

    /**
     * Unlike the plain activity base, the right-side views are private, so subclasses can only
     * change them through initTitleBar.
     */
    private LinearLayout common_title_rightLayout;
    private ImageView common_title_rightImage;
	public Context context;
	/**
	 * Closes the soft keyboard first, so it is not left open after going back.
	 */
	protected View.OnClickListener defaultLeftClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CommonUtil.KeyBoardCancel(CommonBaseFragmentActivity.this);
			onBackPressed();

		}
	};

    /**
     * Left side only, with the back icon. The title resource id must exist, or getString throws.
     */
    protected void initTitleBar(int titleStr,
                                View.OnClickListener leftButtonClickListener) {
        String mTitle = getResources().getString(titleStr);
        initTitleBar(mTitle, true, false, leftButtonClickListener, null,R.drawable.g_icon_back, -1, null,null);
    }

    protected void initTitleBar(String titleStr,
                                View.OnClickListener leftButtonClickListener) {
        initTitleBar(titleStr, true, false, leftButtonClickListener, null,  R.drawable.g_icon_back, -1, null,null);
    }


    /**
     * The right icon is -1, so the right string is shown as text. Both ids go through getString
     * before anything is drawn.
     */
    protected void initTitleBar(int titleStr,
                                View.OnClickListener leftButtonClickListener,
                                View.OnClickListener rightButtonClickListener, int rightStr) {
        String mTitle = getResources().getString(titleStr);
        String rightTitle = getResources().getString(rightStr);
        initTitleBar(mTitle, true, true, leftButtonClickListener,rightButtonClickListener, R.drawable.g_icon_back, -1, null,rightTitle);
    }

    /**
     * An image id of 0 or less with no text leaves that side's icon and text visibility as it was
     * before.
     */
    protected void initTitleBar(String title,
                                View.OnClickListener leftButtonClickListener,
                                View.OnClickListener rightButtonClickListener, int leftImage,int rightImage) {
        initTitleBar(title, true, true, leftButtonClickListener,rightButtonClickListener, leftImage, rightImage,null,null);
    }

	/*
	 * An icon id > 0 takes precedence over the text for each side.
	 */
	private void initTitleBar(String title, boolean haveLeft,
			 boolean haveRight,
			View.OnClickListener leftButtonClickListener,
            View.OnClickListener rightButtonClickListener ,
            int iconLeftId, int iconRightId, String leftStr , String rightStr) {
		// The views are found again on each call. The layout with these ids must be set first, or
		// a null view makes the later calls throw.
		common_title_leftLayout = (LinearLayout) findViewById(R.id.common_activity_title_left_linLayout);
		common_title_leftImage = (ImageView) findViewById(R.id.common_activity_title_left_image);
		common_title_leftText = (TextView) findViewById(R.id.common_activity_title_left_tv);
		common_title_titletext = (TextView) findViewById(R.id.common_activity_title_middle_tv);
        common_title_rightLayout = (LinearLayout) findViewById(R.id.common_activity_title_Right_linLayout);
        common_title_rightImage = (ImageView) findViewById(R.id.common_activity_title_right_iv);
        common_title_rightText = (TextView) findViewById(R.id.common_activity_title_right_tv);

        if (haveLeft) {
            common_title_leftLayout.setVisibility(View.VISIBLE);
            // The icon wins over text whenever its id is positive. With neither icon nor text, the
            // side stays visible but its children are not changed.
            if (iconLeftId > 0) {
                common_title_leftText.setVisibility(View.GONE);
                common_title_leftImage.setVisibility(View.VISIBLE);
                common_title_leftImage.setImageResource(iconLeftId);
            } else if (leftStr != null) {
                common_title_leftText.setVisibility(View.VISIBLE);
                common_title_leftImage.setVisibility(View.GONE);
                common_title_leftText.setText(leftStr);
            }

            // Skipped for null, so listeners from a previous call remain. All three left views
            // share one listener, so a tap anywhere on that side triggers it.
            if (leftButtonClickListener != null) {
                common_title_leftLayout.setOnClickListener(leftButtonClickListener);
                common_title_leftImage.setOnClickListener(leftButtonClickListener);
                common_title_leftText.setOnClickListener(leftButtonClickListener);
            }
        }else{
            common_title_rightLayout.setVisibility(View.INVISIBLE);
        }
        if (haveRight) {
            common_title_rightLayout.setVisibility(View.VISIBLE);
            if (iconRightId > 0) {
                common_title_rightText.setVisibility(View.GONE);
                common_title_rightImage.setVisibility(View.VISIBLE);
                common_title_rightImage.setImageResource(iconRightId);
            } else if (rightStr != null) {
                common_title_rightText.setVisibility(View.VISIBLE);
                common_title_rightImage.setVisibility(View.GONE);
                common_title_rightText.setText(rightStr);
            }
            if (rightButtonClickListener != null) {
                common_title_rightLayout.setOnClickListener(rightButtonClickListener);
                common_title_rightImage.setOnClickListener(rightButtonClickListener);
                common_title_rightText.setOnClickListener(rightButtonClickListener);
            }

        }else{
            // INVISIBLE keeps the right side's space, so the centred title keeps its position.
            common_title_rightLayout.setVisibility(View.INVISIBLE);
        }

		// Null becomes empty text, so an old title is cleared.
		common_title_titletext.setText(title == null ? "" : title);
	}

	@Override
	public void startProgressDialog(boolean hasCancle) {
		// Created lazily and then reused. hasCancle only affects the first creation.
		if (null == progressDialog) {
			CustomProgressDialog.Builder customBuilder = new CustomProgressDialog.Builder(
					this);
			progressDialog = customBuilder.create();
			progressDialog.setCanceledOnTouchOutside(hasCancle);
		}
		// The rotation restarts before each show, so reopening the dialog animates it again.
		ImageView loding_bg = (ImageView) progressDialog
				.findViewById(R.id.loding_bg);
		AnimationUtil.startRotateAnimation(loding_bg);
		progressDialog.show();
	}

	@Override
	public void requestFailedHandle(TaskToken token, final int errorCode,
			final String errorMsg) {
        // The error values are ignored; this only closes the loading dialog.
        dismissProgress();

	}

}
