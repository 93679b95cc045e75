/*
 * Booking screen for a trial lesson with one teacher, whose name, subject, avatar URL and id come
 * from intent extras. The avatar is downloaded on a worker thread and passed to the main thread
 * through mHandler, where it is drawn cropped round. Three requests go through doTask, each with a
 * method name: loading past bookings, sending a verification code and submitting a booking.
 * refreshData branches on the finished task's method and reads the view model bound in
 * alreadyBindBaseViewModel, while failures arrive in requestFailedHandle. A 60-second countdown
 * locks the code button after each code request.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.HistoryAppointAdapter;
import com.mivotec.linshi.base.LinShiGlobalVariable;
import com.mivotec.linshi.common.widget.RoundImageView;
import com.mivotec.linshi.model.BookingAuditionViewModel;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.HttpClientUtils;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;

public class BookingAuditionActivity extends CommonBaseActivity {

	private Context mContext = null;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	// 老师头像
	private ImageView imgTeacherHead = null;
	// 老师科目
	private TextView txtSubject = null;
	private TextView txtTeacherName = null;
	// 姓名
	private EditText edtName = null;
	// 电话
	private EditText edtTel = null;
	// 输入验证码
	private EditText edtInputVerification = null;
	// 获取验证码
	private Button btnGetVerification = null;
	// 提交
	private Button btnSubmit = null;
	// 预约列表
	private ListView appointListView = null;
	private String teacherName = "";
	private String discipline = "";
	private String headPhotoUrl = "";

	private HistoryAppointAdapter appointAdapter = null;
	private BookingAuditionViewModel presentModel;
	private TimeCount time;
	private Bitmap bmp = null;
	/**
	 * Message code meaning the avatar download has finished and its result is in bmp.
	 */
	private static final int IMAGE_HEAD_TAG = 2000004;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case IMAGE_HEAD_TAG:
				// A null bmp, meaning the download produced no image, falls back to the default
				// picture.
				if (null == bmp) {
					bmp = BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.img_news_default);
				}
				// The bitmap is cropped round before display, both here and in the branch of
				// initData that has no URL.
				Bitmap bitmap = RoundImageView.getCroppedRoundBitmap(bmp, 70);
				imgTeacherHead.setImageBitmap(bitmap);
				break;
			}
		}
	};
	/**
	 * Sent as "type" when requesting a code and as "valid_type" when submitting a booking, so both
	 * requests carry the same value.
	 */
	private static String valid_type = "7";
	private String studentData;
	private String bookAudioList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking_audition);
		teacherName = getIntent().getStringExtra("teacherName");
		discipline = getIntent().getStringExtra("discipline");
		headPhotoUrl = getIntent().getStringExtra("headPhotoUrl");

		mContext = this;
		initFindView();
		initData();
		initListener();
		// time is created last in onCreate. The button listener that starts it runs only on a tap
		// after onCreate returns, so time is set by then, and onDestroy also relies on it.
		time = new TimeCount(60000, 1000);
	}

	private void initFindView() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		imgTeacherHead = (ImageView) findViewById(R.id.imgTeacherHead);
		txtSubject = (TextView) findViewById(R.id.txtSubject);
		txtTeacherName = (TextView) findViewById(R.id.txtTeacherName);
		edtName = (EditText) findViewById(R.id.edtName);
		edtTel = (EditText) findViewById(R.id.edtTel);
		edtInputVerification = (EditText) findViewById(R.id.edtInputVerification);
		btnGetVerification = (Button) findViewById(R.id.btnGetVerification);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		appointListView = (ListView) findViewById(R.id.appointListView);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);

	}

	private void initData() {
		txtHeadTitle.setText("预约试听");
		// Loads the booking history straight away using the member id from UserCenter. The loading
		// dialog opened by this request stays up until refreshData or requestFailedHandle closes
		// it.
		getBookAudioStudentRequestion(UserCenter.getInstance().getMember().getMember_id() + "");
		txtSubject.setText(discipline);
		txtTeacherName.setText(teacherName);
		if (!TextUtils.isEmpty(headPhotoUrl)) {
			new Thread(new Runnable() {
				public void run() {
					// bmp is assigned before the message is sent, so handleMessage reads the
					// downloaded value on the main thread.
					bmp = HttpClientUtils.getImage(headPhotoUrl);
					mHandler.sendEmptyMessage(IMAGE_HEAD_TAG);
				}
			}).start();
		} else {
			bmp = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.img_news_default);
			Bitmap bitmap = RoundImageView.getCroppedRoundBitmap(bmp, 70);
			imgTeacherHead.setImageBitmap(bitmap);
		}

	}

	private void initListener() {
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String stuName = edtName.getText().toString();
				String tel = edtTel.getText().toString();
				String verification = edtInputVerification.getText().toString();
				String student_id = UserCenter.getInstance().getMember().getMember_id() + "";
				// teacher_id is read from the intent at tap time instead of being kept in a field.
				String teacher_id = getIntent().getStringExtra("teacher_id");
				String discipline = txtSubject.getText().toString();
				String teacher_name = txtTeacherName.getText().toString();
				// The checks run in order and stop at the first failure. For example, a name plus
				// a 7-digit phone number shows the 11-digit message and sends nothing. Only the
				// length of the phone number is checked.
				if (TextUtils.isEmpty(stuName)) {
					ToastUtils.show(mContext, "姓名不能为空");
				} else if (TextUtils.isEmpty(tel)) {
					ToastUtils.show(mContext, "手机号不能为空");
				} else if (tel.length() != 11) {
					ToastUtils.show(getApplicationContext(), "手机号不足11位");
				} else if (TextUtils.isEmpty(verification)) {
					ToastUtils.show(mContext, "验证码不能为空");
				} else {

					getBookAudioTeacherRequestion(student_id, stuName, tel,
							teacher_id, discipline, teacher_name, verification,
							valid_type);
				}

			}
		});

		btnGetVerification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String tel = edtTel.getText().toString();
				if (TextUtils.isEmpty(tel)) {
					ToastUtils.show(mContext, "手机号不能为空");
				} else {
					// The countdown starts before the request, whatever its outcome. Unlike
					// submit, this only requires the phone field to be non-empty.
					time.start();
					requestGetIdendifyCode(tel, valid_type);
				}

			}
		});
		layBtn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imgBtn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops onTick and onFinish from touching the button after the screen is gone.
		time.cancel();// 离开页面时停止倒计时
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		// Closes any loading dialog opened by the request and shows the error text from the
		// failure.
		PromptManager.closeLoddingDialog();
		ToastUtils.show(mContext, errorMsg);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// presentModel must be bound here before refreshData reads its fields.
		presentModel = (BookingAuditionViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		String method = token.method;
		// Branches on the finished task's method name. The three names match the ones passed to
		// doTask in this file.
		if (method.equals("getAppointmentTeacher")) {

			bookAudioList = presentModel.bookAudioList;
			// "0" counts as success. On success the code field is cleared and the history is
			// reloaded, which shows the loading dialog again.
			if (bookAudioList.equals("0")) {
				ToastUtils.show(mContext, "预约成功");
				edtInputVerification.setText("");
				getBookAudioStudentRequestion(UserCenter.getInstance().getMember().getMember_id() + "");

			} else {
				ToastUtils.show(mContext, "预约失败");
			}
		} else if (method.equals("getAppointmentList")) {

			studentData = presentModel.studentData;
			if (!TextUtils.isEmpty(studentData)) {
				// studentData is a comma-separated string, and each piece becomes one list row;
				// for example "a,b" gives two rows. An empty value leaves the previous adapter in
				// place.
				String[] arrData = studentData.split(",");
				appointAdapter = new HistoryAppointAdapter(mContext, arrData);
				appointListView.setAdapter(appointAdapter);
			}

		} else if (method.equals("sendValidCode")) {
			// 保存sessionid
			LinShiGlobalVariable.SESSION_ID = presentModel.session
					.getSession_id();

		}

	}

	/**
	 * 发送预约老师的Requestion
	 * 
	 */
	public void getBookAudioTeacherRequestion(String student_id,
			String stuName, String tel, String teacher_id, String discipline,
			String teacher_name, String valid_code, String valid_type) {
		// The map keys are the request's field names. discipline and teacher_name come from the
		// text shown on screen, not from the intent.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("student_id", student_id);
		params.put("student_name", stuName);
		params.put("student_mobile", tel);
		params.put("teacher_id", teacher_id);
		params.put("discipline", discipline);
		params.put("teacher_name", teacher_name);
		params.put("valid_code", valid_code);
		params.put("valid_type", valid_type);
		PromptManager.showLoddingDialog(mContext);
		doTask("getAppointmentTeacher", params);
	}

	/**
	 * 发送获取获取学生预约老师的列表的Requestion
	 * 
	 */
	public void getBookAudioStudentRequestion(String member_id) {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("member_id", member_id);
		PromptManager.showLoddingDialog(mContext);
		doTask("getAppointmentList", params);
	}

	/**
	 * 发送获取验证码的Requestion
	 * 
	 */
	private void requestGetIdendifyCode(String tel, String type) {
		// Unlike the other two requests, this one opens no loading dialog before doTask.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", tel);
		params.put("type", type);
		// 发送Task
		doTask("sendValidCode", params);
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnGetVerification.setText("重新获取验证码");
			btnGetVerification.setClickable(true);
			btnGetVerification.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.shape_rect_box_lightgray));
			btnGetVerification.setTextColor(Color.parseColor("#ff9900"));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick repaints the button as locked. For example, 59500 ms left shows "59秒"
			// through integer division, and the button stays unclickable until onFinish.
			btnGetVerification.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.shape_rect_box_gray40));
			btnGetVerification.setClickable(false);
			btnGetVerification.setText(millisUntilFinished / 1000 + "秒");
			btnGetVerification.setTextColor(Color.parseColor("#999999"));
		}
	}
}
