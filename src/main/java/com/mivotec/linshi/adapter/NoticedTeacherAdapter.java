/*
 * Binds a list of NoticedTeacher entries to item_noticed_teacher rows: teacher details, three
 * certification badges, a head picture and a cancel control. Each row gets a fresh ClickListener
 * for its position. Tapping the authentication area opens CredentialsActivity through Route, while
 * tapping the cancel control shows a CancleFocusDialog that reports back through cancleFocusClick.
 * That callback looks up the teacher id and the signed-in member id and sends a
 * "setUserCancleAttention" task through the hosting activity, which must be a MainFragment.
 */
package com.mivotec.linshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.bean.NoticedTeacher;
import com.mivotec.linshi.common.widget.CancleFocusDialog;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.homepage.CredentialsActivity;
import com.mivotec.taco.ansy.MultiImageLoader;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.utils.CommonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own CancleFocusDialog listener, so the dialog can hand the chosen row position back
 * to cancleFocusClick.
 */
public class NoticedTeacherAdapter extends BaseAdapter implements
		CancleFocusDialog.CancleFocusDialogListener {

	private final String TAG = "MyDoctorsAdapter";
	private LayoutInflater mInflater;
	private Activity mContext;
	private List<NoticedTeacher> attentionList;
	private String memberId;
	private CancleFocusDialog cancleFocusDialog;

	/**
	 * The Activity is kept both for inflating rows and for the later cast to MainFragment when
	 * attention requests are sent.
	 */
	public NoticedTeacherAdapter(Activity context,
			List<NoticedTeacher> attentionList, String memberId) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.attentionList = attentionList;
		this.memberId = memberId;
		this.mImageLoader = MultiImageLoader.getInstance(
				5, MultiImageLoader.Type.LIFO);
	}

	@Override
	public int getCount() {
		// attentionList must not be null, since size is called on it directly.
		return attentionList.size();
	}

	@Override
	public Object getItem(int position) {
		return attentionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CellHolder cellHolder;

		// The CellHolder is filled only when a row is inflated and is then read back from the tag
		// on reuse, so findViewById runs once per physical row.
		if (convertView == null) {
			cellHolder = new CellHolder();
			convertView = mInflater.inflate(R.layout.item_noticed_teacher, null);
			cellHolder.txtName = (TextView) convertView
					.findViewById(R.id.txtName);
			cellHolder.txtSubject = (TextView) convertView
					.findViewById(R.id.txtSubject);
			cellHolder.txtCoursePrice = (TextView) convertView
					.findViewById(R.id.txtCoursePrice);
			cellHolder.txtSeniority = (TextView) convertView
					.findViewById(R.id.txtSeniority);
			cellHolder.txtClourseTime = (TextView) convertView
					.findViewById(R.id.txtClourseTime);
			cellHolder.txtStudentCount = (TextView) convertView
					.findViewById(R.id.txtStudentCount);
			cellHolder.txtFeedbackRate = (TextView) convertView
					.findViewById(R.id.txtFeedbackRate);
			cellHolder.txtRenewalRate = (TextView) convertView
					.findViewById(R.id.txtRenewalRate);

			cellHolder.rLayAuthentication = (RelativeLayout) convertView
					.findViewById(R.id.rLayAuthentication);
			cellHolder.txt_teachercertificate = (TextView) convertView
					.findViewById(R.id.txt_teachercertificate);
			cellHolder.txt_educationcertification = (TextView) convertView
					.findViewById(R.id.txt_educationcertification);
			cellHolder.txt_identitycard = (TextView) convertView
					.findViewById(R.id.txt_identitycard);

			cellHolder.imgTitleHead = (ImageView) convertView
					.findViewById(R.id.imgTitleHead);
			cellHolder.imgMap = (ImageView) convertView
					.findViewById(R.id.imgMap);
			cellHolder.img_teachercertificate = (ImageView) convertView
					.findViewById(R.id.img_teachercertificate);
			cellHolder.img_identity = (ImageView) convertView
					.findViewById(R.id.img_identity);
			cellHolder.img_educationcertification = (ImageView) convertView
					.findViewById(R.id.img_educationcertification);
			cellHolder.cancel_notice_tv = (TextView) convertView
					.findViewById(R.id.cancel_notice_tv);

			convertView.setTag(cellHolder);
		} else {
			cellHolder = (CellHolder) convertView.getTag();
		}

		cellHolder.txtName.setText(attentionList.get(position)
				.getTeacher_name());
		cellHolder.txtSubject.setText(attentionList.get(position)
				.getDiscipline());
		cellHolder.txtCoursePrice.setText(attentionList.get(position).getPrice());
		cellHolder.txtSeniority.setText(attentionList.get(position)
				.getTeaching_age());

		String classHour = attentionList.get(position)
				.getClass_hours_number();
		// An empty class-hour value is shown as "0", so the count field never stays blank.
		if (CommonUtil.isEmpty(classHour)) {
			classHour = "0";
		}

		cellHolder.txtClourseTime.setText(classHour);
		cellHolder.txtStudentCount.setText(attentionList.get(position)
				.getStudents_number());
		cellHolder.txtFeedbackRate.setText(attentionList.get(position)
				.getPraise_rate());
		cellHolder.txtRenewalRate.setText(attentionList.get(position)
				.getContinue_rate());

		// Badge rule used for all three flags: "0" shows the _no image, any other non-empty value
		// shows _yes, and a value that CommonUtil.isEmpty reports empty also shows _yes. For
		// example, "1" gives img_teachercertificate_yes.
		if (!CommonUtil.isEmpty(attentionList.get(position)
				.getCertification_flag())) {// 普通认证
			if (attentionList.get(position).getCertification_flag()
					.equals("0")) {
				cellHolder.img_teachercertificate
						.setBackgroundResource(R.drawable.img_teachercertificate_no);
			} else {
				cellHolder.img_teachercertificate
						.setBackgroundResource(R.drawable.img_teachercertificate_yes);
			}
		} else {
			cellHolder.img_teachercertificate
					.setBackgroundResource(R.drawable.img_teachercertificate_yes);
		}

		// Same three-way rule for the education badge: "0" gives img_educationcertification_no,
		// anything else gives the _yes image.
		if (!CommonUtil.isEmpty(attentionList.get(position)
				.getEducation_flag())) {
			if (attentionList.get(position).getEducation_flag().equals("0")) {
				cellHolder.img_educationcertification
						.setBackgroundResource(R.drawable.img_educationcertification_no);
			} else {
				cellHolder.img_educationcertification
						.setBackgroundResource(R.drawable.img_educationcertification_yes);
			}
		} else {
			cellHolder.img_educationcertification
					.setBackgroundResource(R.drawable.img_educationcertification_yes);
		}

		// Identity badge: only the exact string "0" selects img_identitycard_no.
		if (!CommonUtil.isEmpty(attentionList.get(position)
				.getTeacher_certification_flag())) {// 实名认证
			if (attentionList.get(position).getTeacher_certification_flag()
					.equals("0")) {
				cellHolder.img_identity
						.setBackgroundResource(R.drawable.img_identitycard_no);
			} else {
				cellHolder.img_identity
						.setBackgroundResource(R.drawable.img_identitycard_yes);
			}
		} else {
			cellHolder.img_identity
					.setBackgroundResource(R.drawable.img_identitycard_yes);
		}

		// A new listener is made on every bind so it carries this call's position; a recycled row
		// therefore acts on the item it now shows, not on the one it showed before.
		ClickListener listener = new ClickListener(position,
				cellHolder.cancel_notice_tv);
		cellHolder.cancel_notice_tv.setOnClickListener(listener);
		cellHolder.rLayAuthentication.setOnClickListener(listener);

		// //////////////////head//////////////////
		String IMAGE_URL = attentionList.get(position).getHead_photo();

		// A non-empty head_photo URL is loaded asynchronously; otherwise default_head_circle is
		// decoded and shown as is, without extra processing.
		if (!TextUtils.isEmpty(IMAGE_URL)) {
			this.mImageLoader.loadImage(IMAGE_URL, cellHolder.imgTitleHead,
					true, mContext, "0");
		} else {
			Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.default_head_circle);
			cellHolder.imgTitleHead.setImageBitmap(bmp);
		}

		return convertView;
	}

	public static class CellHolder implements Serializable {
		TextView txtName, txtSubject, txtCoursePrice, txtSeniority,
				txtClourseTime, txtStudentCount, txtFeedbackRate,
				txtRenewalRate, txtAddress, txt_teachercertificate,
				txt_educationcertification, txt_identitycard,cancel_notice_tv;
		ImageView imgTitleHead, imgMap, img_teachercertificate,
				img_educationcertification, img_identity;
		RelativeLayout rLayAuthentication;

	}

	/**
	 * Inner class so it can reach mContext and assign the adapter's cancleFocusDialog. It tells
	 * the two clickable views apart by the id of the clicked view.
	 */
	class ClickListener implements View.OnClickListener {
		private TextView cancel_notice_tv;
		private int position;

		public ClickListener(int position, TextView cancel_notice_tv) {
			this.cancel_notice_tv = cancel_notice_tv;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rLayAuthentication:
				// Opens CredentialsActivity with no request code; the same screen opens for every
				// row.
				Route.route().nextController(mContext,
						CredentialsActivity.class.getName(),
						Route.WITHOUT_RESULTCODE);
				break;
			case R.id.cancel_notice_tv:
				// The dialog gets this adapter as listener and the stored position, which later
				// comes back to cancleFocusClick.
				cancleFocusDialog = new CancleFocusDialog(mContext,
						NoticedTeacherAdapter.this, position);
				cancleFocusDialog.showDialog(0, 0);
				
				break;
			default:
				break;
			}
		}

	}

	private MultiImageLoader mImageLoader;

	/**
	 * Builds a params map with memberId and teacherId and runs "setUserCancleAttention" through
	 * the context cast to MainFragment; any other Activity type throws ClassCastException.
	 */
	public void getCancleAttentionRequest(String member_id, String teacher_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", member_id);
		params.put("teacherId", teacher_id);
		((MainFragment) mContext).doTask("setUserCancleAttention", params);
	}

	/**
	 * Same request shape as the cancel call, but it runs "setUserAttention".
	 */
	public void getAddAttentionRequest(String member_id, String teacher_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", member_id);
		params.put("teacherId", teacher_id);
		((MainFragment) mContext).doTask("setUserAttention", params);
	}

	/**
	 * Position comes from the dialog. The member id is taken from UserCenter at this moment, not
	 * from the memberId given to the constructor, and is converted to text by concatenation.
	 */
	@Override
	public void cancleFocusClick(int position) {
		String teaId = "";
		teaId = attentionList.get(position).getTeacher_id();
		String memId = UserCenter.getInstance().getMember().getMember_id()+"";
		getCancleAttentionRequest(memId, teaId);
	}
}
