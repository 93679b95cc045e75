/*
 * Shows and edits the signed-in member's profile. Each row shows one Member field and opens one of
 * three things: ModifyInfoActivity, an address picker or a choice dialog. Changes go to the server
 * as "editMemberInfo" tasks through doTask, and results return through refreshData on success and
 * requestFailedHandle on failure, both keyed by the task method name. The edit methods write the
 * new value into the member field before sending, so the success path can display it, and a failed
 * edit refetches the profile with getMemberInfo. The avatar path runs from a popup to the camera
 * or gallery, then the system crop screen, then a Base64 upload, and uploadTag records a
 * successful upload in the result returned when the screen closes.
 */
package com.mivotec.linshi.controller.usercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.common.widget.DatePickerDialog;
import com.mivotec.linshi.common.widget.GenderDialog;
import com.mivotec.linshi.common.widget.GradeDialog;
import com.mivotec.linshi.common.widget.IdentificationDialog;
import com.mivotec.linshi.common.widget.RoundImageView;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.controller.headphoto.FileUtil;
import com.mivotec.linshi.controller.headphoto.SelectPicPopupWindow;
import com.mivotec.linshi.controller.homepage.ChooseAdressActivity;
import com.mivotec.linshi.model.UserInfoViewModel;
import com.mivotec.linshi.networkservice.model.HeadPhoto;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.HttpClientUtils;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Implements the four dialog listener interfaces so the gender, grade, identity and date dialogs
 * report the chosen value straight back to this activity, which turns each one into a server edit.
 */
public class UserInfoActivity extends CommonBaseActivity implements
		View.OnClickListener, IdentificationDialog.IdentificationDialogListener,
		GenderDialog.GenderDialogListener,
		GradeDialog.GradeDialogListener, DatePickerDialog.DatePickerDialogListener {

	/**
	 * The three photo request codes and the two screen request codes below all differ, which lets
	 * onActivityResult tell every returning activity apart with a single switch.
	 */
	private static final int REQUESTCODE_PICK = 0;
	private static final int REQUESTCODE_TAKE = 1;
	private static final int REQUESTCODE_CUTTING = 2;
	/**
	 * Shared by the camera intent, which writes the photo to this name in external storage, and
	 * the camera result branch, which reads the same path back to start the crop.
	 */
	private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
	private static final int REQUEST_CODE_MODIFY_INFO = 1001;
	private static final int REQUEST_ADRESS_CENTER = 1009;
	/**
	 * Message code the avatar download thread posts to mHandler once bmp has been filled.
	 */
	private static final int IMAGE_HEAD_TAG = 2000005;

	private TextView txtHeadTitle = null;
	private Context mContext;
	private Button logoutBtn1;
	private RelativeLayout user_image_rl;
	private ImageView to_user_image_iv;
	private String imgUrl = "";
	private String resultStr = "";
	private String headPhoto = "";
	private Drawable headDrawable = null;
	private ImageButton imgBtn_return;
	private Member member;
	private LinearLayout layBtn_return;
	/**
	 * Written by the download thread in initViews and read by mHandler afterwards; the message is
	 * sent only after the assignment, so the handler sees the loaded bitmap or null.
	 */
	private Bitmap bmp = null;
	private static ProgressDialog pd;
	private HeadPhoto headPhotoInfo;
	private RelativeLayout realNameRl;
	private TextView realNameTv;
	private RelativeLayout phoneNumRl;
	private TextView phoneNumTv;
	private RelativeLayout addressRl;
	private TextView addressTv;
	private RelativeLayout nickNameRl;
	private TextView nickNameTv;
	private RelativeLayout genderRl;
	private TextView genderTv;
	private RelativeLayout birthdayRl;
	private TextView birthdayTv;
	private RelativeLayout identificationRl;
	private TextView identificationTv;
	private RelativeLayout schoolRl;
	private TextView schoolTv;
	private RelativeLayout gradeRl;
	private TextView gradeTv;

	private DatePickerDialog dateDialog;
	private IdentificationDialog iDialog;
	private GenderDialog gDialog;
	private GradeDialog grDialog;
	private String urlpath;

	private UserInfoViewModel presentModel;
	/**
	 * Stays 0 until an avatar upload succeeds, then becomes 1; setReturnHeadTag hands it to the
	 * calling screen as a string.
	 */
	private int uploadTag = 0;
	private RelativeLayout invitation_code_rl;
	private TextView invitation_code_tv;

	private EditText invitation_code_et = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		mContext = this;
		// The member must be read before initViews, because fillData and the avatar loading there
		// both dereference it.
		member = UserCenter.getInstance().getMember();
		initViews();
		// 判断登录
		if (GlobalVariable.getInstance().isLogin()) {
			// The screen is first filled from the locally held member, and when logged in this
			// fetch replaces it with the server copy through refreshData.
			getMemberInfoRequest();
		}
	}

	private void initViews() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		txtHeadTitle.setText("个人信息");
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);

		invitation_code_et = (EditText) findViewById(R.id.invitation_code_et);
		
		// Both return controls store the result through setReturnHeadTag before finishing, so the
		// caller learns about an avatar upload whichever control is used.
		imgBtn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setReturnHeadTag();
				finish();
			}
		});
		layBtn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setReturnHeadTag();
				finish();
			}
		});

		realNameTv = (TextView) findViewById(R.id.really_name_tv);
		phoneNumTv = (TextView) findViewById(R.id.phone_num_tv);
		addressTv = (TextView) findViewById(R.id.address_tv);
		nickNameTv = (TextView) findViewById(R.id.nickname_tv);
		genderTv = (TextView) findViewById(R.id.gender_tv);
		birthdayTv = (TextView) findViewById(R.id.birthday_tv);
		identificationTv = (TextView) findViewById(R.id.identity_tv);
		schoolTv = (TextView) findViewById(R.id.school_tv);
		gradeTv = (TextView) findViewById(R.id.grade_tv);
		invitation_code_tv = (TextView) findViewById(R.id.invitation_code_tv);

		fillData();

		to_user_image_iv = (ImageView) findViewById(R.id.to_user_image_iv);

		// 加载头像
		if (!TextUtils.isEmpty(member.getHead_photo())) {
			// The avatar is downloaded off the main thread and then handed to mHandler, because
			// the ImageView may only be changed on the UI thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					bmp = HttpClientUtils.getImage(member.getHead_photo());
					mHandler.sendEmptyMessage(IMAGE_HEAD_TAG);
				}
			}).start();
		} else {
			// With no photo URL the default image is shown directly, without rounding.
			bmp = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.head_linshi);
			to_user_image_iv.setImageBitmap(bmp);
		}

		user_image_rl = (RelativeLayout) findViewById(R.id.user_image_rl);
		realNameRl = (RelativeLayout) findViewById(R.id.really_name_rl);
		phoneNumRl = (RelativeLayout) findViewById(R.id.phone_num_rl);
		addressRl = (RelativeLayout) findViewById(R.id.address_rl);
		nickNameRl = (RelativeLayout) findViewById(R.id.nickname_rl);
		genderRl = (RelativeLayout) findViewById(R.id.gender_rl);
		birthdayRl = (RelativeLayout) findViewById(R.id.birthday_rl);
		identificationRl = (RelativeLayout) findViewById(R.id.identity_rl);
		schoolRl = (RelativeLayout) findViewById(R.id.school_rl);
		gradeRl = (RelativeLayout) findViewById(R.id.grade_rl);

		realNameRl.setOnClickListener(this);
		phoneNumRl.setOnClickListener(this);
		addressRl.setOnClickListener(this);
		nickNameRl.setOnClickListener(this);
		genderRl.setOnClickListener(this);
		birthdayRl.setOnClickListener(this);
		identificationRl.setOnClickListener(this);
		schoolRl.setOnClickListener(this);
		gradeRl.setOnClickListener(this);
		user_image_rl.setOnClickListener(this);

		// 邀请码
		invitation_code_rl = (RelativeLayout) findViewById(R.id.invitation_code_rl);
		invitation_code_rl.setOnClickListener(this);

	}

	private void fillData() {
		realNameTv.setText(member.getReal_name());
		phoneNumTv.setText(member.getMobile());
		addressTv.setText(member.getAddress());
		nickNameTv.setText(member.getNick_name());
		genderTv.setText(member.getSex() + "");
		birthdayTv.setText(member.getBirthday());
		identificationTv.setText(member.getIdentity() + "");
		schoolTv.setText(member.getSchool());
		gradeTv.setText(member.getGrade());
		invitation_code_tv.setText(member.getInvite_code());
	}


	/**
	 * The no-argument Handler binds to the thread that creates it, and the activity is created on
	 * the main thread, so handleMessage runs where views may be touched.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case IMAGE_HEAD_TAG:
				// A failed download leaves bmp null, so the default image is rounded and shown
				// instead.
				if (bmp == null) {
					bmp = BitmapFactory.decodeResource(
							mContext.getResources(), R.drawable.head_linshi);
				}
				Bitmap b = RoundImageView.getCroppedRoundBitmap(bmp, 70);
				to_user_image_iv.setImageBitmap(b);
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so backing out of the camera, gallery, crop or
		// edit screens changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUESTCODE_PICK:
				// A gallery result without an intent makes data.getData() throw; the exception is
				// caught, so no crop is started.
				try {
					startPhotoZoom(data.getData());
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			case REQUESTCODE_TAKE:
				// The camera wrote its photo to the file given as EXTRA_OUTPUT, so the crop starts
				// from that file rather than from the returned intent.
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/" + IMAGE_FILE_NAME);
				startPhotoZoom(Uri.fromFile(temp));
				break;
			case REQUESTCODE_CUTTING:
				if (data != null) {
					setPicToView(data);
				}
				break;
			case REQUEST_CODE_MODIFY_INFO:
				// The edit screen's result carries no values; the fields are refreshed from the
				// member UserCenter holds at this point.
				Member member = UserCenter.getInstance().getMember();
				nickNameTv.setText(member.getNick_name());
				realNameTv.setText(member.getReal_name());
				addressTv.setText(member.getAddress());
				schoolTv.setText(member.getSchool());
				invitation_code_tv.setText(member.getInvite_code());
				break;
			case REQUEST_ADRESS_CENTER:
				String tea_class_address = data.getStringExtra("tea_class_address");
				// A missing or empty address becomes "", so the setText and trim calls below never
				// get null.
				if(TextUtils.isEmpty(tea_class_address)){
					tea_class_address = "";
				}
				addressTv.setText(tea_class_address);
				
				Member member1 = UserCenter.getInstance().getMember();
				// The trimmed address is stored locally and sent, while the label shows the text
				// as returned.
				member1.setAddress(tea_class_address.trim());
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("memberId", "" + member1.getMember_id());
				params.put("address", tea_class_address.trim());
				// This edit opens no loading dialog, unlike the other edit methods, though
				// refreshData and requestFailedHandle still close it.
				doTask("editMemberInfo", params);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		PromptManager.closeLoddingDialog();
		// The loading dialog is closed first for every failed task; only the upload and edit
		// failures get extra handling.
		if (token.method.equals("uploadHeadPhoto")) {
			// On a failed upload the default image replaces the cropped preview that setPicToView
			// already showed.
			Drawable drawable = getResources()
					.getDrawable(R.drawable.head_linshi);
			to_user_image_iv.setImageDrawable(drawable);
			ToastUtils.show(mContext, "头像上传失败！");
		} else if (token.method.equals("editMemberInfo")) {
			getMemberInfoRequest(); // 丢弃未保存的修改，重新取服务器上的资料
		}
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (UserInfoViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		// Every dialog that has been opened is dismissed and its label refreshed from member,
		// which already holds the value the edit method stored.
		if (token.method.equals("editMemberInfo")) {
			showToast("修改成功");
			if (gDialog != null) {
				gDialog.dismiss();
				genderTv.setText(member.getSex());
			}
			if (grDialog != null) {
				gradeTv.setText(member.getGrade());
				grDialog.dismiss();
			}
			if (iDialog != null) {
				iDialog.dismiss();
				identificationTv.setText(member.getIdentity());
			}
			if (dateDialog != null) {
				dateDialog.dismiss();
				birthdayTv.setText(member.getBirthday());
			}
		} else if (token.method.equals("uploadHeadPhoto")) {

			// presentModel is assigned in alreadyBindBaseViewModel, and its headPhotoInfo is read
			// here after the upload task completes.
			headPhotoInfo = presentModel.headPhotoInfo;
			UserCenter.getInstance().getMember()
					.setHead_photo(headPhotoInfo.getHead_photo());// 更新本地保存的
			uploadTag = 1;
			ToastUtils.show(mContext, "头像上传成功！");
		} else if (token.method.equals("getMemberInfo")) {
			// The fetched member replaces both the local reference and UserCenter's copy, then
			// fillData redraws every label.
			member = presentModel.member;
			UserCenter.getInstance().setMember(member);
			fillData();
		}
	}

	@Override
	public void onClick(View v) {
		// The intent is built for every click but launched only when a text row sets isJump; the
		// other rows open a popup, a dialog or the address picker.
		Intent intent = new Intent(this, ModifyInfoActivity.class);
		boolean isJump = false;
		switch (v.getId()) {
		case R.id.nickname_rl:
			intent.putExtra("title", "修改昵称");
			intent.putExtra("content", nickNameTv.getText().toString());
			isJump = true;
			break;
		// The popup's two buttons are handled by itemsOnClick, which starts the camera or the
		// gallery.
		case R.id.user_image_rl:
			// 实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
			// 显示窗口
			menuWindow.showAtLocation(this.findViewById(R.id.mainLayout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;
		case R.id.phone_num_rl:
			intent.putExtra("title", "修改手机号");
			intent.putExtra("content", phoneNumTv.getText().toString());
			isJump = true;
			break;
		case R.id.really_name_rl:
			intent.putExtra("title", "修改姓名");
			intent.putExtra("content", realNameTv.getText().toString());
			isJump = true;
			break;
		case R.id.gender_rl:
			// The dialog keeps this activity as its listener, so a choice comes back through
			// genderClick; the grade, identity and birthday rows work the same way.
			gDialog = new GenderDialog(this, this);
			gDialog.showDialog(0, 0);
			break;
		// The picked address returns through onActivityResult under REQUEST_ADRESS_CENTER.
		case R.id.address_rl:
			Route.route().nextController(this,
					ChooseAdressActivity.class.getName(), REQUEST_ADRESS_CENTER);
			break;
		case R.id.birthday_rl:
			dateDialog = new DatePickerDialog(this, this, "birthday");
			dateDialog.showDialog(0, 0);
			break;
		case R.id.identity_rl:
			iDialog = new IdentificationDialog(this, this);
			iDialog.showDialog(0, 0);
			break;
		case R.id.school_rl:
			intent.putExtra("title", "修改学校");
			intent.putExtra("content", schoolTv.getText().toString());
			isJump = true;
			break;
		case R.id.grade_rl:
			grDialog = new GradeDialog(this, this);
			grDialog.showDialog(0, 0);
			break;
		case R.id.invitation_code_rl:
			intent.putExtra("title", "修改邀请码");
			intent.putExtra("content", invitation_code_tv.getText().toString());
			isJump = true;
			break;
		default:
			break;
		}
		// Each text row passes its title and current text as the "title" and "content" extras, and
		// the result comes back as REQUEST_CODE_MODIFY_INFO.
		if(isJump)
			Route.route().nextControllerWithIntent(this,
					ModifyInfoActivity.class.getName(), REQUEST_CODE_MODIFY_INFO,
					intent);
	}

	@Override
	public void identificationClick(String identification) {
		editIdendificationRequest(identification);
	}

	@Override
	public void gradeClick(String grade) {
		editGradeRequest(grade);
	}

	@Override
	public void genderClick(String gender) {
		editGenderRequest(gender);
	}

	@Override
	public void dateClick(String date) {
		editBirthdayRequest(date);
	}

	/**
	 * The edit methods share one pattern: show the loading dialog, send memberId plus one field,
	 * store the value in member and start the task. Example: picking a birthday sends {memberId,
	 * birthday}, and on success refreshData copies member.getBirthday() into the label.
	 */
	public void editBirthdayRequest(String date) {
		// 显示加载对话框
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", "" + member.getMember_id());
		params.put("birthday", "" + date);
		// Stored before the reply so refreshData can show it; if the request fails,
		// requestFailedHandle refetches the profile, which overwrites this value.
		member.setBirthday(date);
		doTask("editMemberInfo", params);
	}

	public void editGenderRequest(String gender) {
		// 显示加载对话框
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", "" + member.getMember_id());
		params.put("sex", "" + gender);
		member.setSex(gender);
		doTask("editMemberInfo", params);
	}

	public void editGradeRequest(String grade) {
		// 显示加载对话框
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", "" + member.getMember_id());
		params.put("grade", "" + grade);
		member.setGrade(grade);
		doTask("editMemberInfo", params);
	}

	public void editIdendificationRequest(String idendification) {
		// 显示加载对话框
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", "" + member.getMember_id());
		params.put("identity", "" + idendification);
		member.setIdentity(idendification);
		doTask("editMemberInfo", params);
	}

	/**
	 * Asks the system crop activity for a square 300 by 300 crop returned inline in the result
	 * intent, which arrives as REQUESTCODE_CUTTING.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// With return-data set, the crop result carries the bitmap in the "data" extra that
		// setPicToView reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}

	/**
	 * Turns the cropped bitmap into the upload payload: saved to a temp file, shown as a round
	 * image, compressed to PNG, Base64-encoded, then URL-encoded before upload.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photoBitmap = extras.getParcelable("data");
			headDrawable = new BitmapDrawable(null, photoBitmap);

			urlpath = FileUtil
					.saveFile(mContext, "temphead.jpg", photoBitmap);

			// 将bitmap转换成圆形
			Bitmap b = RoundImageView.getCroppedRoundBitmap(photoBitmap, 70);
			to_user_image_iv.setImageBitmap(b);

			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				// The stream is closed before toByteArray, which still works because closing a
				// ByteArrayOutputStream has no effect on its buffer.
				photoBitmap.compress(Bitmap.CompressFormat.PNG, 40, baos);
				baos.close();
				byte[] buffer = baos.toByteArray();
				headPhoto = Base64.encodeToString(buffer, 0,
						buffer.length, Base64.DEFAULT);
				// URL-encoding after Base64 escapes characters such as '+', '/', '=' and the line
				// breaks that Base64.DEFAULT inserts.
				headPhoto = URLEncoder.encode(headPhoto, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// If encoding threw, headPhoto keeps its previous value, which is "" on the first
			// attempt.
			uploadHeadRequest(headPhoto);
		}
	}

	/**
	 * Sends the member id under the key "member_id" together with the encoded image; success sets
	 * uploadTag and stores the returned photo URL in UserCenter's member.
	 */
	public void uploadHeadRequest(String headPhoto) {
		// 显示加载对话框
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("member_id", "" + member.getMember_id());
		params.put("headPic", "" + headPhoto);
		doTask("uploadHeadPhoto", params);
	}

	/***** 修改头像选图 ***********/
	private SelectPicPopupWindow menuWindow;

	// 为弹出窗口实现监听事件
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// The popup is dismissed before either intent starts, so it is already gone when the
			// activity returns.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.takePhotoBtn:
				Intent takeIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Passing EXTRA_OUTPUT makes the camera save a full photo to the file instead of
				// returning it in the intent, so the result branch reads that file.
				takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
						Environment.getExternalStorageDirectory(),
						IMAGE_FILE_NAME)));
				startActivityForResult(takeIntent, REQUESTCODE_TAKE);
				break;
			case R.id.pickPhotoBtn:
				// The gallery picker returns the chosen image's URI in the result intent's data,
				// which the REQUESTCODE_PICK branch reads.
				Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
				pickIntent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(pickIntent, REQUESTCODE_PICK);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * The back key stores the upload result before finishing, then the event is still passed on to
	 * the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setReturnHeadTag();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The result is always RESULT_OK; the caller reads "uploadTag" as "1" after a successful
	 * upload and "0" otherwise.
	 */
	private void setReturnHeadTag() {
		Intent in = new Intent();
		in.putExtra("uploadTag", uploadTag + "");
		setResult(RESULT_OK, in);
	}
	
	/**
	 * 获取member信息
	 */
	public void getMemberInfoRequest() {
		// 显示加载对话框
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// If no member is held, the exception is caught and the request is still sent, without a
		// memberId.
		try {
			String member_id = UserCenter.getInstance().getMember()
					.getMember_id() + "";
			params.put("memberId", member_id + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reply is handled in refreshData under "getMemberInfo", which also closes the loading
		// dialog opened above.
		doTask("getMemberInfo", params);
	}

}
