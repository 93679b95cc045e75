/*
 * Evaluation form for a teacher after a lesson: it reads teacher, course and order details from
 * the launching intent, shows them, and loads the teacher's head picture. The picture is
 * downloaded on a worker thread into bmp and shown on the UI thread by mHandler, or taken from a
 * default drawable when there is no URL. Submit requires at least 15 characters of comment, then
 * sends the member id, order code, converted star score and text as the "submitAppraise" task.
 * refreshData closes the loading dialog and finishes the screen only when the view model's
 * appraiseCode is "0", and requestFailedHandle shows the server's error message for that task.
 */
package com.mivotec.linshi.controller.usercenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.TeacherFeatureAdapter;
import com.mivotec.linshi.common.widget.RoundImageView;
import com.mivotec.linshi.common.widget.SquareGridView;
import com.mivotec.linshi.model.EvaluateViewModel;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.HttpClientUtils;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.StarUtil;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class EvaluateActivity extends CommonBaseActivity implements
		OnSeekBarChangeListener {

	private EvaluateViewModel presentModel;

	private static final String[] arrFeatures = new String[] { "教学经验丰富",
			"上课经验丰富", "培训经验丰富" };

	private Context mContext = null;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return;
	private TextView txtaskAnwser_Count = null;
	private RatingBar mRatingBar = null;
	private SquareGridView mGridViewFeature = null;
	private TeacherFeatureAdapter featureAdapter = null;
	private LinearLayout lay_uploadPic;
	private Button btnSubmit;
	private EditText edtTaskAnwser_Content;
	private TextView txtSubject;
	private TextView txtTeacherName;
	private ImageView imgTeacherHead;
	private TextView txtClassCount;
	private String teacher_name;
	private String course_name;
	private String course_time;
	private String teacher_head_pic;
	private String teacher_id;
	private String comment_type;
	private String order_code;
	private String student_name;
	private String appraiseCode;

	/**
	 * Message code that tells mHandler the head picture is ready; it only needs to differ from any
	 * other what value this handler handles.
	 */
	private static final int IMAGE_HEAD_TAG = 2000003;
	/**
	 * Written by the download thread and then read by mHandler on the UI thread, so the message is
	 * sent only after the assignment.
	 */
	private Bitmap bmp = null;
	public static JSONObject jsonObjecEn = null;

	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the main
	 * thread, where the ImageView may be changed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case IMAGE_HEAD_TAG:
				// A null download result is replaced by the default drawable, so the round crop
				// never receives null.
				if (bmp == null)
					bmp = BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.img_news_default);
				Bitmap bitmap = RoundImageView.getCroppedRoundBitmap(bmp, 70);
				imgTeacherHead.setImageBitmap(bitmap);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		mContext = this;
		// All extras are read as strings, so the caller must put these keys as String values; a
		// missing key yields null.
		teacher_name = getIntent().getStringExtra("teacher_name");
		course_name = getIntent().getStringExtra("course_name");
		course_time = getIntent().getStringExtra("course_time");
		teacher_head_pic = getIntent().getStringExtra("teacher_head_pic");
		teacher_id = getIntent().getStringExtra("teacher_id");
		comment_type = getIntent().getStringExtra("comment_type");
		order_code = getIntent().getStringExtra("order_code");
		student_name = getIntent().getStringExtra("student_name");

		// findView must run before initData and initListener, since both use the views it assigns.
		findView();
		initData();
		initListener();

		// The listener writes the reported rating back into the bar; the score that is sent is
		// read later from mRatingBar.getRating().
		mRatingBar.setOnRatingBarChangeListener(new RatingBarListener());

	}

	private void findView() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		mRatingBar = (RatingBar) findViewById(R.id.mRatingBar);
		txtSubject = (TextView) findViewById(R.id.txtSubject);
		txtTeacherName = (TextView) findViewById(R.id.txtTeacherName);
		txtClassCount = (TextView) findViewById(R.id.txtClassCount);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		edtTaskAnwser_Content = (EditText) findViewById(R.id.edtTaskAnwser_Content);
		imgTeacherHead = (ImageView) findViewById(R.id.imgTeacherHead);

	}

	private void initData() {
		txtHeadTitle.setText("评价");

		txtSubject.setText(course_name);
		txtTeacherName.setText(teacher_name);
		txtClassCount.setText(course_time);

		// The network fetch runs on a separate thread because Android forbids network access on
		// the main thread; sendEmptyMessage then hands the result back to the UI thread.
		if (!TextUtils.isEmpty(teacher_head_pic)) {
			new Thread(new Runnable() {
				public void run() {
					bmp = HttpClientUtils.getImage(teacher_head_pic);
					mHandler.sendEmptyMessage(IMAGE_HEAD_TAG);
				}
			}).start();

		} else {
			// With no picture URL, the default image is decoded and cropped synchronously and set
			// directly, without going through mHandler.
			bmp = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.img_news_default);
			Bitmap bitmap = RoundImageView.getCroppedRoundBitmap(bmp, 70);
			imgTeacherHead.setImageBitmap(bitmap);
		}

	}

	private void initListener() {
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String content = edtTaskAnwser_Content.getText().toString();

				// Length counts Java chars, so a comment of 14 Chinese characters is rejected and
				// one of 15 is accepted.
				if (content.length() < 15) {
					ToastUtils.show(mContext, "评论内容不能少于15个字符");
				} else
					// 提交评分和评论内容
					submitAppraiseRequest();

			}
		});
		imgBtn_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		layBtn_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private class RatingBarListener implements OnRatingBarChangeListener {
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			ratingBar.setRating(rating);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.seekbar_TaskAnwser:
			txtaskAnwser_Count.setText(String.valueOf(seekBar.getProgress()));
			break;
		default:
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);

		// Only failures of the submit task show the server message; other task failures get only
		// the base-class handling.
		if (token.method.equals("submitAppraise")) {
			ToastUtils.show(mContext, errorMsg);
		}

	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (EvaluateViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// The dialog opened in submitAppraiseRequest is closed on every refresh, before the method
		// name is checked.
		PromptManager.closeLoddingDialog();
		if (token.method.equals("submitAppraise")) {
			appraiseCode = presentModel.appraiseCode;
			// "0" is the success code; any other value leaves the screen open without a message.
			if (appraiseCode.equals("0")) {
				ToastUtils.show(mContext, "提交成功");
				finish();
			}
		}
	}

	public void submitAppraiseRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The member id is concatenated with an empty string, so every parameter is sent as a
		// String.
		params.put("member_id", UserCenter.getInstance().getMember()
				.getMember_id()
				+ "");
		params.put("order_code", order_code);
		// The float rating is truncated before conversion, so 3.5 stars becomes 3 and
		// StarUtil.getStar2Score receives 3.
		params.put("score", StarUtil.getStar2Score((int) mRatingBar.getRating())
				+ "");
		params.put("content", edtTaskAnwser_Content.getText().toString());

		PromptManager.showLoddingDialog(this);

		// The task name "submitAppraise" is matched again in refreshData and requestFailedHandle
		// to route the response.
		doTask("submitAppraise", params);
	}

}
