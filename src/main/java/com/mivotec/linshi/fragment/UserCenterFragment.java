/*
 * Runs the personal-center screen: it wires eight rows to one click handler, sends each tap either
 * to its screen or to login, and shows the member's avatar. The context, the avatar view and the
 * bitmap are static, so the static Handler and the static result hook can reach them without an
 * instance. When the member has a photo URL, a worker thread downloads it into bmp and posts
 * IMAGE_HEAD_TAG, and the handler then rounds the image and sets it. onCreate must run before any
 * path that decodes the default image, because that is where mContext is set.
 */
package com.mivotec.linshi.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivotec.linshi.R;
import com.mivotec.linshi.common.widget.RoundImageView;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.controller.accout.LoginActivity;
import com.mivotec.linshi.controller.usercenter.CouponActivity;
import com.mivotec.linshi.controller.usercenter.FeedBackActivity;
import com.mivotec.linshi.controller.usercenter.MyAppaiseActivity;
import com.mivotec.linshi.controller.usercenter.MyOrderActivity;
import com.mivotec.linshi.controller.usercenter.SettingsActivity;
import com.mivotec.linshi.controller.usercenter.ShareDBarcodeActivity;
import com.mivotec.linshi.controller.usercenter.UserInfoActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.utils.CommonUtil;
import com.mivotec.taco.utils.HttpClientUtils;

import java.util.HashMap;

/**
 * 个人中心
 * 
 */
public class UserCenterFragment extends GeneralFragment implements View.OnClickListener{	
	
	/**
	 * Request code for the user-info screen; a result that carries it comes back through
	 * onActivityResultFragment and can reload the avatar.
	 */
	public static final int REQUST_HEAD_PHOTO = 2001;//上传成功后，回传的标记
	/**
	 * Request code for settings; any result that carries it resets the avatar to the default
	 * image.
	 */
	public static final int SETTING_LOGOUT_TAG = 2002;//退出登录后，用来改变头像的标记
	
	private RelativeLayout share_center_rl;//分享中心
	private RelativeLayout customer_center_rl;//客服中心
	private RelativeLayout appraise_rl;//我的评价
	private RelativeLayout my_order_rl;//我的订单
	private RelativeLayout coupon_rl;//我的优惠券
	private RelativeLayout user_setting_rl;// 设置
	private RelativeLayout userInfoRl;// 个人信息
	private RelativeLayout feed_back_rl;// 反馈

	/**
	 * Message code that a worker thread sends once bmp is filled; the handler acts only on this
	 * code.
	 */
	private static final int IMAGE_HEAD_TAG = 2000005;//改变头像的标记
	/**
	 * These are static so that the static handler and onActivityResultFragment can use them; they
	 * hold the context, view and bitmap of the fragment instance created most recently.
	 */
	private static Context mContext;
	private static ImageView to_user_image_iv;
	private static Bitmap bmp = null;
	
	/**
	 * Created with no Looper argument, so it binds to the looper of the thread that initialises
	 * this class, and the view updates run there rather than on the worker thread.
	 */
	private static Handler mHandler = new Handler(){
        @SuppressWarnings("static-access")
        public void handleMessage(Message msg){
        	switch (msg.what) {
        	
        	case IMAGE_HEAD_TAG:
        		
        		// If bmp is still null when the message arrives, the bundled default head image is
        		// used before rounding.
        		if(bmp == null){
        			bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_linshi);
        		}
				// Only this path rounds the image; the default image set directly in initViews and
				// in the result hook is shown unrounded.
				Bitmap bmp2 = RoundImageView.getCroppedRoundBitmap(bmp, 70);
				to_user_image_iv.setImageBitmap(bmp2);
				
				break;

			default:
				break;
			}
        }  
    };	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("个人中心");
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_user_center, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here because the rows are looked up through the activity's view tree, which
		// contains this fragment's view only after onCreateView has returned it.
		initViews();
	}

	/**
	 * Finds each row, makes this fragment its click listener, then loads the avatar.
	 */
	private void initViews() {
		userInfoRl = (RelativeLayout) getActivity().findViewById(R.id.user_info_rl);
		userInfoRl.setOnClickListener(this);
		user_setting_rl = (RelativeLayout) getActivity().findViewById(R.id.user_setting_rl);
		user_setting_rl.setOnClickListener(this);
		coupon_rl = (RelativeLayout) getActivity().findViewById(R.id.coupon_rl);
		coupon_rl.setOnClickListener(this);
		my_order_rl = (RelativeLayout) getActivity().findViewById(R.id.my_order_rl);
		my_order_rl.setOnClickListener(this);
		appraise_rl = (RelativeLayout) getActivity().findViewById(R.id.appraise_rl);
		appraise_rl.setOnClickListener(this);
		feed_back_rl = (RelativeLayout) getActivity().findViewById(R.id.feed_back_rl);
		feed_back_rl.setOnClickListener(this);
		customer_center_rl = (RelativeLayout) getActivity().findViewById(R.id.customer_center_rl);
		customer_center_rl.setOnClickListener(this);
		share_center_rl = (RelativeLayout) getActivity().findViewById(R.id.share_center_rl);
		share_center_rl.setOnClickListener(this);
		
		// 用户头像
		to_user_image_iv = (ImageView) getActivity().findViewById(R.id.to_user_image_iv);
		// A non-empty photo URL is downloaded off the calling thread and shown by mHandler; an
		// empty one makes the default image decode and show at once.
		if(!TextUtils.isEmpty(UserCenter.getInstance().getMember().getHead_photo())){
			new Thread(new Runnable() {
				@Override
				public void run() {
					bmp = HttpClientUtils.getImage(UserCenter.getInstance().getMember().getHead_photo());
					mHandler.sendEmptyMessage(IMAGE_HEAD_TAG);
				}
			}).start();
		}else{
			bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_linshi);
			to_user_image_iv.setImageBitmap(bmp);
		}
		
	}	
	
	@Override
	public void onClick(View v) {
		// Every row except customer service first checks the login flag and sends a logged-out
		// user to LoginActivity without a request code.
		switch (v.getId()) {
		// 个人信息
		case R.id.user_info_rl:
			if(GlobalVariable.getInstance().isLogin()){
				// Starts user info with REQUST_HEAD_PHOTO so that an uploaded photo can be picked
				// up in onActivityResultFragment.
				Route.route().nextController(getActivity(),UserInfoActivity.class.getName(),REQUST_HEAD_PHOTO);
			}else{
				Route.route().nextController(getActivity(), LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			}
			break;

		// 我的订单
		case R.id.my_order_rl:
			if(GlobalVariable.getInstance().isLogin()){
				HashMap<String ,Object> orderParams = new HashMap<String, Object>();
				orderParams.put("member_id", UserCenter.getInstance().getMember().getMember_id()+"");
				orderParams.put("usedFlag", "1");
				orderParams.put("courseTypeId", "1");
				
				Route.route().nextController(getActivity(),MyOrderActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			}else{
				Route.route().nextController(getActivity(), LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			}
			break;
			
		// 我的优惠券
		case R.id.coupon_rl:
			if(GlobalVariable.getInstance().isLogin()){
				// The extras name this fragment as the source and pass empty strings for the
				// price, class method and discipline ids.
				Intent intentMo = new Intent(getActivity(),CouponActivity.class);
				intentMo.putExtra("from_activity_tag", "UserCenterFragment");
				intentMo.putExtra("coupon_order_price", "");
				intentMo.putExtra("class_method_id", "");
				intentMo.putExtra("discipline_id", "");
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("memberId", ""+UserCenter.getInstance().getMember().getMember_id());
				params.put("courseTypeId", "1");

				Route.route().nextControllerWithIntent(getActivity(), CouponActivity.class.getName(), Route.WITHOUT_RESULTCODE,intentMo);
			}else{
				Route.route().nextController(getActivity(), LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			}
			break;
			
		// 我的评价
		case R.id.appraise_rl:
			if(GlobalVariable.getInstance().isLogin()){
				HashMap<String, Object> ratingParams = new HashMap<String, Object>();
				ratingParams.put("memberId", ""+UserCenter.getInstance().getMember().getMember_id());

				// Route receives the memberId map and the service method name getMyAppraise along
				// with the target screen.
				Route.route().nextController(getActivity(), MyAppaiseActivity.class.getName(),ratingParams, Route.WITHOUT_RESULTCODE,"getMyAppraise");
			}else{
				Route.route().nextController(getActivity(), LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			}
			break;
		// 客服中心
		case R.id.customer_center_rl:
			// Needs no login; passes the fixed service number and the shared context to
			// CommonUtil.callPhone.
			CommonUtil.callPhone("4001234567", mContext);
			break;
		// 分享中心
		case R.id.share_center_rl:
			if(GlobalVariable.getInstance().isLogin()){
				Route.route().nextController(getActivity(), ShareDBarcodeActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			}else{
				Route.route().nextController(getActivity(), LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			}
			break;
			
		// 设置
		case R.id.user_setting_rl:
			if(GlobalVariable.getInstance().isLogin()){
				// Starting settings with SETTING_LOGOUT_TAG lets the return from settings reset
				// the avatar.
				Route.route().nextController(getActivity(), SettingsActivity.class.getName(), SETTING_LOGOUT_TAG);
			}else{
				Route.route().nextController(getActivity(), LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			}
			break;
			
		// 反馈
		case R.id.feed_back_rl:
			if(GlobalVariable.getInstance().isLogin()){
				Route.route().nextController(getActivity(), FeedBackActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			}else{
				Route.route().nextController(getActivity(), LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			}
			break;

		default:
			break;
		}
	}
	
	/** 
	 * 处理UserCenterActivity传过来的结果  
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 *  
	 */
	public static void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
		
		// Only requestCode selects the branch; resultCode is not consulted.
		switch (requestCode) {
		case REQUST_HEAD_PHOTO:
			// Reloads only when data is present and uploadTag equals 1, using the same
			// download-or-default logic as initViews.
			if(data != null && data.getStringExtra("uploadTag").equals("1")){//uploadTag == 1表示头像上传成功
				
				if(!TextUtils.isEmpty(UserCenter.getInstance().getMember().getHead_photo())){
					new Thread(new Runnable() {
						@Override
						public void run() {
							bmp = HttpClientUtils.getImage(UserCenter.getInstance().getMember().getHead_photo());
							mHandler.sendEmptyMessage(IMAGE_HEAD_TAG);
						}
					}).start();
				}else{
					bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_linshi);
					to_user_image_iv.setImageBitmap(bmp);
				}
			}
			break;
			
		// Any return from settings puts back the default image, without rounding.
		case SETTING_LOGOUT_TAG:
			bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_linshi);
			to_user_image_iv.setImageBitmap(bmp);
			break;

		default:
			break;
		}
	}

	/**
	 * Ignores both the key code and the event and passes the shared context to CommonUtil.exit.
	 */
	public static void onKeyDown(int keyCode, KeyEvent event) {
		CommonUtil.exit(mContext);
	}
	
}
