/*
 * Builds a static table that pairs each screen's fully qualified class name with the fully
 * qualified name of its view model. The table is filled once, when the class is first loaded.
 * LinShiApplication.initMVVM reads the table, which triggers that load, and passes it to
 * ViewModelManager. All but one key come from class literals, so the compiler checks them and
 * renaming or moving a class updates its key. The block makes 70 puts for 69 distinct keys,
 * because one key is put twice and HashMap.put keeps only the later value. The field is public and
 * not final, so any code can change it after registration.
 */
package com.mivotec.linshi.base;

import com.mivotec.linshi.chat.activity.ChatActivity;
import com.mivotec.linshi.controller.AllEvaluateActivity;
import com.mivotec.linshi.controller.GuideActivity;
import com.mivotec.linshi.controller.LoadingActivity;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.SplashActivity;
import com.mivotec.linshi.controller.accout.FindPasswordActivity;
import com.mivotec.linshi.controller.accout.LoginActivity;
import com.mivotec.linshi.controller.accout.PlatformProtocolActivity;
import com.mivotec.linshi.controller.accout.RegisterActivity;
import com.mivotec.linshi.controller.adress.ManageAdressActivity;
import com.mivotec.linshi.controller.community.CommunityDetailActivity;
import com.mivotec.linshi.controller.community.FindTeacherDetailsActivity;
import com.mivotec.linshi.controller.community.StartTopicActivity;
import com.mivotec.linshi.controller.course.BuyCourseActivity;
import com.mivotec.linshi.controller.course.SubmitOrdersActivity;
import com.mivotec.linshi.controller.homepage.AdWebViewActivity;
import com.mivotec.linshi.controller.homepage.AllAppraiseActivity;
import com.mivotec.linshi.controller.homepage.BookingAuditionActivity;
import com.mivotec.linshi.controller.homepage.BrandTeacherActivity;
import com.mivotec.linshi.controller.homepage.CancelOrderActivity;
import com.mivotec.linshi.controller.homepage.ChooseAdressActivity;
import com.mivotec.linshi.controller.homepage.ChooseClassTypeActivity;
import com.mivotec.linshi.controller.homepage.ChooseCoursesActivity;
import com.mivotec.linshi.controller.homepage.ClassModeActivity;
import com.mivotec.linshi.controller.homepage.CourseCommonActivity;
import com.mivotec.linshi.controller.homepage.CredentialsActivity;
import com.mivotec.linshi.controller.homepage.ExchangeCityActivity;
import com.mivotec.linshi.controller.homepage.MapLocationActivity;
import com.mivotec.linshi.controller.homepage.MoreTeacherInfoActivity;
import com.mivotec.linshi.controller.homepage.NearestAddressActivity;
import com.mivotec.linshi.controller.homepage.PaymentActivity;
import com.mivotec.linshi.controller.homepage.PaymentSuccessActivity;
import com.mivotec.linshi.controller.homepage.SearchTeacherActivity;
import com.mivotec.linshi.controller.homepage.SmallGroupClassesActivity;
import com.mivotec.linshi.controller.homepage.SpecialActivitiesActivity;
import com.mivotec.linshi.controller.homepage.TeacherDetailActivity;
import com.mivotec.linshi.controller.message.MessageActivity;
import com.mivotec.linshi.controller.message.MessageDetailsActivity;
import com.mivotec.linshi.controller.message.OrderAnswerActivity;
import com.mivotec.linshi.controller.message.QuickAnswerActivity;
import com.mivotec.linshi.controller.push.ShowPushActivity;
import com.mivotec.linshi.controller.usercenter.AppraiseDetailsActivity;
import com.mivotec.linshi.controller.usercenter.BindingPhoneActivity;
import com.mivotec.linshi.controller.usercenter.CouponActivity;
import com.mivotec.linshi.controller.usercenter.CustomerServiceActivity;
import com.mivotec.linshi.controller.usercenter.DescribeCouponActivity;
import com.mivotec.linshi.controller.usercenter.EvaluateActivity;
import com.mivotec.linshi.controller.usercenter.FeedBackActivity;
import com.mivotec.linshi.controller.usercenter.GetValidCodeActivity;
import com.mivotec.linshi.controller.usercenter.ModifyBindMobileActivity;
import com.mivotec.linshi.controller.usercenter.ModifyEmailActivity;
import com.mivotec.linshi.controller.usercenter.ModifyInfoActivity;
import com.mivotec.linshi.controller.usercenter.ModifyPasswordActivity;
import com.mivotec.linshi.controller.usercenter.MyAppaiseActivity;
import com.mivotec.linshi.controller.usercenter.MyOrderActivity;
import com.mivotec.linshi.controller.usercenter.CommitAppraiseActivity;
import com.mivotec.linshi.controller.usercenter.OrderDetailActivity;
import com.mivotec.linshi.controller.usercenter.OrderDetailsActivity;
import com.mivotec.linshi.controller.usercenter.SecuritySettingsActivity;
import com.mivotec.linshi.controller.usercenter.SettingsActivity;
import com.mivotec.linshi.controller.usercenter.ShareDBarcodeActivity;
import com.mivotec.linshi.controller.usercenter.UserInfoActivity;
import com.mivotec.linshi.model.AdWebViewViewModel;
import com.mivotec.linshi.model.AlbumViewModel;
import com.mivotec.linshi.model.AllAppraiseViewModel;
import com.mivotec.linshi.model.AllEvaluateViewModel;
import com.mivotec.linshi.model.AppraiseDetailsViewModel;
import com.mivotec.linshi.model.BindingPhoneViewModel;
import com.mivotec.linshi.model.BookingAuditionViewModel;
import com.mivotec.linshi.model.BrandTeacherViewModel;
import com.mivotec.linshi.model.BuyCourseViewModel;
import com.mivotec.linshi.model.CancelOrderViewModel;
import com.mivotec.linshi.model.ChatViewModel;
import com.mivotec.linshi.model.ChooseAdressViewModel;
import com.mivotec.linshi.model.ChooseClassTypeViewModel;
import com.mivotec.linshi.model.ChooseCoursesViewModel;
import com.mivotec.linshi.model.ClassModeViewModel;
import com.mivotec.linshi.model.CommunityDetailViewModel;
import com.mivotec.linshi.model.CouponViewModel;
import com.mivotec.linshi.model.CourseCommonViewModel;
import com.mivotec.linshi.model.CredentialsViewModel;
import com.mivotec.linshi.model.CustomerServiceViewModel;
import com.mivotec.linshi.model.DescribeCouponViewModel;
import com.mivotec.linshi.model.EvaluateViewModel;
import com.mivotec.linshi.model.EvaluationDetailsViewModel;
import com.mivotec.linshi.model.ExchangeCityViewModel;
import com.mivotec.linshi.model.FeedBackViewModel;
import com.mivotec.linshi.model.FindPasswordViewModel;
import com.mivotec.linshi.model.FindTeacherDetailsViewModel;
import com.mivotec.linshi.model.GalleryViewModel;
import com.mivotec.linshi.model.GetValidCodeViewModel;
import com.mivotec.linshi.model.GuideViewModel;
import com.mivotec.linshi.model.ImageFileViewModel;
import com.mivotec.linshi.model.LoadingViewModel;
import com.mivotec.linshi.model.LoginViewModel;
import com.mivotec.linshi.model.MainFragmentViewModel;
import com.mivotec.linshi.model.ManageAdressViewModel;
import com.mivotec.linshi.model.MapLocationViewModel;
import com.mivotec.linshi.model.MessageDetailsViewModel;
import com.mivotec.linshi.model.MessageViewModel;
import com.mivotec.linshi.model.ModifyBindMobileViewModel;
import com.mivotec.linshi.model.ModifyEmailViewModel;
import com.mivotec.linshi.model.ModifyInfoViewModel;
import com.mivotec.linshi.model.ModifyPasswordViewModel;
import com.mivotec.linshi.model.MoreTeacherInfoViewModel;
import com.mivotec.linshi.model.MyAppraiseViewModel;
import com.mivotec.linshi.model.MyOrderViewModel;
import com.mivotec.linshi.model.NearestAddressViewModel;
import com.mivotec.linshi.model.OrderAnswerViewModel;
import com.mivotec.linshi.model.CommitAppraiseViewModel;
import com.mivotec.linshi.model.OrderDetailViewModel;
import com.mivotec.linshi.model.OrderDetailsViewModel;
import com.mivotec.linshi.model.PaymentSuccessViewModel;
import com.mivotec.linshi.model.PaymentViewModel;
import com.mivotec.linshi.model.PlatformProtocolViewModel;
import com.mivotec.linshi.model.QuickAnswerViewModel;
import com.mivotec.linshi.model.RegisterViewModel;
import com.mivotec.linshi.model.SearchTeacherViewModel;
import com.mivotec.linshi.model.SecuritySettingsViewModel;
import com.mivotec.linshi.model.SettingsViewModel;
import com.mivotec.linshi.model.ShareDBarcodeViewModel;
import com.mivotec.linshi.model.ShowAllPhotoViewModel;
import com.mivotec.linshi.model.ShowPushViewModel;
import com.mivotec.linshi.model.SmallGroupClassesViewModel;
import com.mivotec.linshi.model.SpecialActivitiesViewModel;
import com.mivotec.linshi.model.SplashViewModel;
import com.mivotec.linshi.model.StartTopicViewModel;
import com.mivotec.linshi.model.SubmitOrdersViewModel;
import com.mivotec.linshi.model.TeacherDetailViewModel;
import com.mivotec.linshi.model.UserInfoViewModel;
import com.mivotec.linshi.model.WXPayEntryViewModel;
import com.mivotec.linshi.photo.activity.AlbumActivity;
import com.mivotec.linshi.photo.activity.GalleryActivity;
import com.mivotec.linshi.photo.activity.ImageFile;
import com.mivotec.linshi.photo.activity.ShowAllPhoto;
import com.mivotec.linshi.wxapi.WXPayEntryActivity;

import java.util.HashMap;

/**
 * ViewModel列表【ViewModel与Controller绑定】
 * 
 * 
 */
public class ViewModelPlist {

	/**
	 * ViewModelMap
	 * 1. Controller和ViewModle的对应关系<br>
	 * key : Controller的ClassName<br>
	 * value : ViewModel的ClassName<br>
	 * 2. 需要在ViewModelManager单例类中注册使用<br>
	 */
	public static HashMap<String, String> hashMap = new HashMap<String, String>();
	static {
		// The one key written as a literal string: the compiler does not check it, and a rename
		// will not update it. It maps to the base LinShiViewModel rather than a screen-specific
		// subclass.
		hashMap.put("com.saike.android.mongo.test.MongoServiceMediatorTest",
				LinShiViewModel.class.getName());

		// Keys from here on come from Class.getName(). For example, MessageActivity yields
		// com.mivotec.linshi.controller.message.MessageActivity, including its package.
		hashMap.put(MessageActivity.class.getName(),
				MessageViewModel.class.getName()); // 消息页面

		
		// LoadingActivity is also the screen that the crash relaunch in LinShiApplication opens,
		// so this pairing is used after a restart as well.
		hashMap.put(LoadingActivity.class.getName(),
				LoadingViewModel.class.getName()); // 顶部广告页
		
		// This entry has no trailing label, unlike most; the key and value names still match.
		hashMap.put(MoreTeacherInfoActivity.class.getName(),
				MoreTeacherInfoViewModel.class.getName()); 
		
		
		// A separate screen from LoadingActivity above, with its own view model.
		hashMap.put(SplashActivity.class.getName(),
				SplashViewModel.class.getName()); // 广告页
		
		// The key is a fragment class, so the table is not limited to activities; anything whose
		// class name is looked up can have an entry.
		hashMap.put(MainFragment.class.getName(),
				MainFragmentViewModel.class.getName()); // 首页
		
		hashMap.put(TeacherDetailActivity.class.getName(),
				TeacherDetailViewModel.class.getName()); //TeacherDetail
	
		hashMap.put(BuyCourseActivity.class.getName(),
				BuyCourseViewModel.class.getName()); //BuyCourse
		
		hashMap.put(MapLocationActivity.class.getName(),
				MapLocationViewModel.class.getName()); //map
		
		hashMap.put(CouponActivity.class.getName(),
				CouponViewModel.class.getName()); //Coupon
		
		hashMap.put(DescribeCouponActivity.class.getName(),
				DescribeCouponViewModel.class.getName()); //DescribeCoupon
		
		hashMap.put(ChooseClassTypeActivity.class.getName(),
				ChooseClassTypeViewModel.class.getName()); //ChooseClassType
		
		// Pairs ClassModeActivity with ClassModeViewModel. The ChooseClassType pair above is a
		// separate key.
		hashMap.put(ClassModeActivity.class.getName(),
				ClassModeViewModel.class.getName()); //ClassType
		
		hashMap.put(BookingAuditionActivity.class.getName(),
				BookingAuditionViewModel.class.getName()); //bookingAudition
		
		hashMap.put(PaymentActivity.class.getName(),
				PaymentViewModel.class.getName()); //payment
		
		hashMap.put(AllAppraiseActivity.class.getName(),
				AllAppraiseViewModel.class.getName()); //AllAppraise
		
		// The key and value differ in spelling (MyAppaise against MyAppraise), so this pairing
		// cannot be derived from the names and has to be stated here.
		hashMap.put(MyAppaiseActivity.class.getName(),
				MyAppraiseViewModel.class.getName()); //myAppraise
		
		// A later put uses this same key. After the block runs, the value is
		// AppraiseDetailsViewModel, not this one.
		hashMap.put(AppraiseDetailsActivity.class.getName(),
				EvaluationDetailsViewModel.class.getName()); //AppraiseDetails
		
		hashMap.put(GuideActivity.class.getName(),
				GuideViewModel.class.getName()); //Guide
		
		
		// The Settings, SecuritySettings and Modify screens below each get their own view model;
		// none share one.
		hashMap.put(SettingsActivity.class.getName(),
				SettingsViewModel.class.getName()); //Settings
		
		
		hashMap.put(SecuritySettingsActivity.class.getName(),
				SecuritySettingsViewModel.class.getName()); //SecuritySettings
		
		hashMap.put(ModifyPasswordActivity.class.getName(),
				ModifyPasswordViewModel.class.getName()); //ModifyPassword
		
		hashMap.put(ModifyEmailActivity.class.getName(),
				ModifyEmailViewModel.class.getName()); //ModifyEmail
		
		
		hashMap.put(ModifyBindMobileActivity.class.getName(),
				ModifyBindMobileViewModel.class.getName()); //ModifyphoneNumber
		
		hashMap.put(BindingPhoneActivity.class.getName(),
				BindingPhoneViewModel.class.getName()); //bindingPhone
		
		
		// The login and register screens live in the controller.accout package, and that package
		// name is part of their keys.
		hashMap.put(LoginActivity.class.getName(),
				LoginViewModel.class.getName()); //login
		
		hashMap.put(QuickAnswerActivity.class.getName(),
				QuickAnswerViewModel.class.getName()); //QuickAnswer
		
		
		hashMap.put(OrderAnswerActivity.class.getName(),
				OrderAnswerViewModel.class.getName()); //OrderAnswer
		
		hashMap.put(RegisterActivity.class.getName(),
				RegisterViewModel.class.getName()); //Registery
		
		hashMap.put(ChooseCoursesActivity.class.getName(),
				ChooseCoursesViewModel.class.getName()); //ChooseCourses
		
		hashMap.put(FindPasswordActivity.class.getName(),
				FindPasswordViewModel.class.getName()); //FindPassword
		
		hashMap.put(CourseCommonActivity.class.getName(),
				CourseCommonViewModel.class.getName()); //courseCommon
		
		hashMap.put(SmallGroupClassesActivity.class.getName(),
				SmallGroupClassesViewModel.class.getName()); //smallGroupClasses
		
		hashMap.put(CustomerServiceActivity.class.getName(),
				CustomerServiceViewModel.class.getName()); //CustomerService
		
		hashMap.put(ModifyInfoActivity.class.getName(),
				ModifyInfoViewModel.class.getName()); //ModifyInfo
		
		// The value is GetValidCodeViewModel, the name the trailing label repeats.
		hashMap.put(GetValidCodeActivity.class.getName(),
				GetValidCodeViewModel.class.getName()); //GetValidCodeViewModel
		
		hashMap.put(FeedBackActivity.class.getName(),
				FeedBackViewModel.class.getName()); //FeedBack
		
		// Second put for AppraiseDetailsActivity. HashMap.put replaces EvaluationDetailsViewModel
		// with AppraiseDetailsViewModel, so the entry order decides which pairing is kept.
		hashMap.put(AppraiseDetailsActivity.class.getName(),
				AppraiseDetailsViewModel.class.getName()); //AppraiseDetails
		
		hashMap.put(MyOrderActivity.class.getName(),
				MyOrderViewModel.class.getName()); //order
		
		// ChatActivity comes from the chat.activity package, outside controller; its key carries
		// that package.
		hashMap.put(ChatActivity.class.getName(),
				ChatViewModel.class.getName()); //chat
		
		hashMap.put(UserInfoActivity.class.getName(),
				UserInfoViewModel.class.getName()); //userInfo
		
		hashMap.put(CommitAppraiseActivity.class.getName(),
				CommitAppraiseViewModel.class.getName()); //CommitAppraise
		// OrderDetailActivity and OrderDetailsActivity, below, are distinct classes, so they are
		// two keys, each with its own view model.
		hashMap.put(OrderDetailActivity.class.getName(),
				OrderDetailViewModel.class.getName()); //OrderDetail
		hashMap.put(OrderDetailsActivity.class.getName(),
				OrderDetailsViewModel.class.getName()); //OrderDetails
		
		hashMap.put(PlatformProtocolActivity.class.getName(),
				PlatformProtocolViewModel.class.getName()); //PlatformProtocol
		
		hashMap.put(SubmitOrdersActivity.class.getName(),
				SubmitOrdersViewModel.class.getName()); //SubmitOrders
		
		// AllEvaluateActivity sits directly in the controller package, not a subpackage.
		hashMap.put(AllEvaluateActivity.class.getName(),
				AllEvaluateViewModel.class.getName()); //AllEvaluate
		
		
		hashMap.put(ChooseAdressActivity.class.getName(),
				ChooseAdressViewModel.class.getName()); //ChooseAdress
		
		hashMap.put(EvaluateActivity.class.getName(),
				EvaluateViewModel.class.getName()); //Evaluate
		
		
		hashMap.put(AdWebViewActivity.class.getName(),
				AdWebViewViewModel.class.getName()); //AdWebView
		
		hashMap.put(SearchTeacherActivity.class.getName(),
				SearchTeacherViewModel.class.getName()); //SearchTeacher
		
		// WXPayEntryActivity lives in the wxapi package. Only its full class name matters here, so
		// its location is no obstacle.
		hashMap.put(WXPayEntryActivity.class.getName(),
				WXPayEntryViewModel.class.getName()); //WXpay
		
		hashMap.put(StartTopicActivity.class.getName(),
				StartTopicViewModel.class.getName()); //StartTopic
		
		
		hashMap.put(CommunityDetailActivity.class.getName(),
				CommunityDetailViewModel.class.getName()); //communityDetail
		
		// ImageFile and ShowAllPhoto have no Activity suffix. Keys are whatever getName returns,
		// so the suffix is not required.
		hashMap.put(ImageFile.class.getName(),
				ImageFileViewModel.class.getName()); //photo
		
		hashMap.put(AlbumActivity.class.getName(),
				AlbumViewModel.class.getName()); //AlbumActivity
		
		hashMap.put(GalleryActivity.class.getName(),
				GalleryViewModel.class.getName()); //GalleryActivity
		
		
		hashMap.put(ShowAllPhoto.class.getName(),
				ShowAllPhotoViewModel.class.getName()); //ShowAllPhoto
		
		// The controller.adress package and the ManageAdress names are used exactly as declared.
		hashMap.put(ManageAdressActivity.class.getName(),
				ManageAdressViewModel.class.getName()); //manageAddress
		
		hashMap.put(PaymentSuccessActivity.class.getName(),
				PaymentSuccessViewModel.class.getName()); //PaymentSuccess
		
		hashMap.put(CancelOrderActivity.class.getName(),
				CancelOrderViewModel.class.getName()); //CancelOrder
		
		hashMap.put(FindTeacherDetailsActivity.class.getName(),
				FindTeacherDetailsViewModel.class.getName()); //FindTeacherDetails
		
		hashMap.put(ShareDBarcodeActivity.class.getName(),
				ShareDBarcodeViewModel.class.getName()); //ShareDBarcode
		
	
		// ShowPushActivity is in controller.push, so its key carries that package.
		hashMap.put(ShowPushActivity.class.getName(),
				ShowPushViewModel.class.getName()); //ShowPush
		
		hashMap.put(SpecialActivitiesActivity.class.getName(),
				SpecialActivitiesViewModel.class.getName()); //SpecialActivities
		
		hashMap.put(ExchangeCityActivity.class.getName(),
				ExchangeCityViewModel.class.getName()); //ExchangeCity
		
		
		// The value is CredentialsViewModel; the trailing label is shortened.
		hashMap.put(CredentialsActivity.class.getName(),
				CredentialsViewModel.class.getName()); //Credential
		
		hashMap.put(MessageDetailsActivity.class.getName(),
				MessageDetailsViewModel.class.getName()); //MessageDetails
		
		hashMap.put(NearestAddressActivity.class.getName(),
				NearestAddressViewModel.class.getName()); //Nearest
		
		// Last put, after which the map holds 69 keys. A new screen needs its own put in this
		// block to get a pairing from this table.
		hashMap.put(BrandTeacherActivity.class.getName(),
				BrandTeacherViewModel.class.getName()); //BrandTeacher
		
	}
}
