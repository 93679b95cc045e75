/*
 * Gathers the data from the main screen's many service calls into public fields, with one field
 * per call. paddingResult compares token.method against fixed names in an if-else chain and casts
 * the payload from getResponse() to that field's type. A name that matches no branch changes
 * nothing. Each call writes only its own field, and a repeated call replaces the earlier value
 * instead of merging with it.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.bean.NoticedTeacher;
import com.mivotec.linshi.networkservice.model.BannerInfo;
import com.mivotec.linshi.networkservice.model.BrandTeachersInfo;
import com.mivotec.linshi.networkservice.model.CommunityInfo;
import com.mivotec.linshi.networkservice.model.Coupon;
import com.mivotec.linshi.networkservice.model.CourseTable;
import com.mivotec.linshi.networkservice.model.EducationalCounseling;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.linshi.networkservice.model.MessageCount;
import com.mivotec.linshi.networkservice.model.OrderListInfo;
import com.mivotec.linshi.networkservice.model.SubjectInfo;
import com.mivotec.linshi.networkservice.model.Teacher;
import com.mivotec.linshi.networkservice.model.VersionsInfo;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

public class MainFragmentViewModel extends LinShiViewModel {
	public Member member;
	public List<Teacher> list;
	public List<BannerInfo> bannerlist;
	public List<Coupon> couponlist;
	public List<OrderListInfo> orderList;
	/**
	 * Its elements are NoticedTeacher from the bean package, unlike the networkservice model types
	 * used by the other lists.
	 */
	public List<NoticedTeacher> attentionList;
	public String cancleAttentionCode;
	public List<CourseTable> courseTableList;
	public CommunityInfo communityInfo;
	public SubjectInfo subjectInfo;
	public Boolean success;
	public VersionsInfo versionsInfo;
	/**
	 * A list of lists: the getBrandTeachers payload holds BrandTeachersInfo items in inner lists
	 * and is stored exactly as received.
	 */
	public List<List<BrandTeachersInfo>> brandTeachersList;
	public MessageCount messageCount;
	public List<EducationalCounseling> eduList;

	@Override
	public void paddingResult(TaskToken token) {
		// The payload is read once before the chain, and every branch casts this same object.
		ServiceResponse<?> response = getResponse();
		if (token.method.equals("getMemberInfo")) {
			member = (Member) response.getResponse();
		} else if (token.method.equals("getTeacherList")) {
			list = (List<Teacher>) response.getResponse();
		} else if (token.method.equals("getBanner")) {
			bannerlist = (List<BannerInfo>) response.getResponse();
		} else if (token.method.equals("couponList")) {
			couponlist = (List<Coupon>) response.getResponse();
		} else if (token.method.equals("getAlreadyBuyCourse")) {
			orderList = (List<OrderListInfo>) response.getResponse();
		} else if (token.method.equals("getAttentionTeacher")) {
			attentionList = (List<NoticedTeacher>) response.getResponse();
		} else if (token.method.equals("setUserCancleAttention")) {
			// The setUserCancleAttention result is kept as a raw String code, not as a Boolean
			// like replySubject's success.
			cancleAttentionCode = (String) response.getResponse();
		} else if (token.method.equals("getMyCourseTable")) {
			courseTableList = (List<CourseTable>) response.getResponse();
		} else if (token.method.equals("getCommunityList")) {
			communityInfo = (CommunityInfo) response.getResponse();
		} else if (token.method.equals("doAppraise")) {
			// doAppraise yields a SubjectInfo rather than a status flag, so its payload goes into
			// subjectInfo.
			subjectInfo = (SubjectInfo) response.getResponse();
		} else if (token.method.equals("replySubject")) {
			success = (Boolean) response.getResponse();
		} else if (token.method.equals("checkVersions")) {
			versionsInfo = (VersionsInfo) response.getResponse();
		} else if (token.method.equals("getBrandTeachers")) {
			// The unchecked cast does not verify the element types, so a mismatched inner type
			// would only fail when an element is read.
			brandTeachersList = (List<List<BrandTeachersInfo>>) response
					.getResponse();
		} else if (token.method.equals("getMessageNum")) {
			messageCount = (MessageCount) response.getResponse();
		} else if (token.method.equals("getEducationData")) {
			eduList = (List<EducationalCounseling>) response.getResponse();
		}
	}
}
