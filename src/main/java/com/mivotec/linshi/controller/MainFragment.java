/*
 * Home screen with a bottom tab bar (BottomFragment) and a content frame; choosing a tab replaces
 * the frame with a GeneralFragment given the tab id and starts that tab's requests through doTask.
 * Each finished request comes back through refreshData, keyed by token.method, which copies data
 * from the view model into fields or statics and passes the result on to the fragment at index 2
 * of the fragment manager's list when it has the expected type. Requests open a loading dialog,
 * and refreshData and requestFailedHandle close it. When logged in, member info loads first and
 * then triggers the course table and followed-teacher requests. Back presses and activity results
 * are routed by tab id or request code to static handlers on the tab views.
 */
package com.mivotec.linshi.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.umeng.analytics.MobclickAgent;
import com.mivotec.linshi.R;
import com.mivotec.linshi.bean.NoticedTeacher;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.fragment.BottomFragment;
import com.mivotec.linshi.fragment.CourseFragment;
import com.mivotec.linshi.fragment.FindActivityView;
import com.mivotec.linshi.fragment.GeneralFragment;
import com.mivotec.linshi.fragment.HomeView;
import com.mivotec.linshi.fragment.UserCenterFragment;
import com.mivotec.linshi.model.MainFragmentViewModel;
import com.mivotec.linshi.networkservice.model.BannerInfo;
import com.mivotec.linshi.networkservice.model.Coupon;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.linshi.networkservice.model.OrderListInfo;
import com.mivotec.linshi.networkservice.model.Teacher;
import com.mivotec.taco.base.CommonBaseFragmentActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CourseUtil;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.SysActivityManage;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * home页面
 */
public class MainFragment extends CommonBaseFragmentActivity implements BottomFragment.Callbacks {

    /**
     * Set in alreadyBindBaseViewModel; refreshData reads its fields, so it must be bound before
     * any result arrives.
     */
    private MainFragmentViewModel presentModel;

    /**
     * Static copy of the latest banners, updated only while the home view is showing.
     */
    public static List<BannerInfo> bannerlist;

    private List<Coupon> couponlist;
    
    private LinearLayout layRightEvent1 = null;
    
    private EditText edtTeacherSearch = null;

    private Context mContext;
    public static final String Item = "item";
    private int recommandFlag = 1;

    /**
     * Id of the selected bottom tab; onKeyDown uses it to pick which view handles the back key.
     */
    private int chooseCurID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_lay);
        // Registers this activity with the shared activity manager.
        SysActivityManage.getInstance().addActivity(this);
        mContext = this;
        // Loads the home tab first; because isHomeFirst is still false, this call skips the
        // recommended-teacher request, which onCreate makes a few lines below.
        onItemSelected(R.id.fragment_bottom_home);
        RadioButton radio_home = (RadioButton)findViewById(R.id.fragment_bottom_home);
        // Shows the home radio button as focused by swapping its top drawable and its text color.
        Drawable drawable_h = getResources().getDrawable(R.drawable.main_readiofocus_home);
        radio_home.setCompoundDrawablesWithIntrinsicBounds(null, drawable_h, null, null);
        radio_home.setTextColor(getResources().getColor(R.color.bottom_focus_color));
        initFindView();
        initData();
        initListener();
        // 推荐老师
        getRecommendTeacherRequestion();
        // onItemSelected has already requested the position "1" banners, so this is a second
        // getBanner request for the same position.
        position_id = "1";
        getBannerRequest(position_id);
        // Member info is fetched only when logged in; its result starts the course-table and
        // followed-teacher requests.
        if (GlobalVariable.getInstance().isLogin()) {
            getMemberInfoRequest();
        }
    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        // Casts the base view model once so refreshData can read the fields that hold results.
        presentModel = (MainFragmentViewModel) baseViewModel;
    }

    /**
     * Callback form taking the shared view model and the finished task's token, the same pair
     * refreshData passes to the tab views.
     */
    public interface RefreshDataListener {
        public void refreshData(MainFragmentViewModel presentModel, TaskToken token);
    }

    private Member member;
    
    private List<OrderListInfo> orderList;

    /**
     * These mirror the banner position ids "1" (home) and "5" (find) that are passed as strings to
     * getBannerRequest.
     */
    private static final int HOME_PAGE_BANNER = 1;
    private static final int CARD_PAGE_BANNER = 5;

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
        // Closes the loading dialog for every result, whichever method it belongs to.
        PromptManager.closeLoddingDialog();
        String method = token.method;
        FragmentManager fm = getSupportFragmentManager();
        // Member info is stored first because the two requests that follow read the member from
        // UserCenter or from this field.
        if (method.equals("getMemberInfo")) {
            // 会员信息
            member = presentModel.member;
            // Must come before getCourseTableRequestion, which reads the member id back from
            // UserCenter.
            UserCenter.getInstance().setMember(member);
            
            //获取课程表
            getCourseTableRequestion();
            
            // 获取该用户关注的老师
            getAttentionRequest(member.getMember_id() + "");

        } else if (method.equals("getTeacherList")) {
            // The tab content is read as the third entry of the fragment list; when that entry is
            // not a HomeView (another tab is showing), the result is dropped and teacherList is
            // left unchanged.
            if (fm.getFragments().get(2) instanceof HomeView) {
                HomeView homeView = (HomeView) fm.getFragments().get(2);
                teacherList = presentModel.list;
                homeView.refreshData(presentModel, token);
            }
        } else if (method.equals("getBrandTeachers")) {
            if (fm.getFragments().get(2) instanceof HomeView) {
                HomeView homeView = (HomeView) fm.getFragments().get(2);
                homeView.refreshData(presentModel, token);
            }
        // Banner请求
        } else if (method.equals("getBanner")) {
            if (fm.getFragments().get(2) instanceof HomeView) {
                // Only the home branch updates the static bannerlist; the find view gets the same
                // model without that copy.
                bannerlist = presentModel.bannerlist;
                HomeView homeView = (HomeView) fm.getFragments().get(2);
                homeView.refreshData(presentModel, token);
            }else if(fm.getFragments().get(2) instanceof FindActivityView){
                FindActivityView communityView = (FindActivityView) fm.getFragments().get(2);
                communityView.refreshData(presentModel, token);
            }
        // 优惠券请求
        } else if (method.equals("couponList")) {
            // Coupons are only stored; no view is refreshed here.
            couponlist = presentModel.couponlist;
        // 已购买的课程
        } else if (method.equals("getAlreadyBuyCourse")) {
            if (fm.getFragments().get(2) instanceof CourseFragment) {
                CourseFragment courseView = (CourseFragment) fm.getFragments().get(2);
                orderList = presentModel.orderList;
                courseView.refreshData(presentModel, token);
            }
        // 我关注的老师
        } else if (method.equals("getAttentionTeacher")) {      
            // Both the order list and the followed-teacher list are copied only when the course
            // view is showing.
            if (fm.getFragments().get(2) instanceof CourseFragment) {
                CourseFragment courseView = (CourseFragment) fm.getFragments().get(2);
                orderList = presentModel.orderList;
                courseView.refreshData(presentModel, token);             
                attentionList = presentModel.attentionList;
            }
        // 取消关注
        }else if (method.equals("setUserCancleAttention")) {   
            cancleAttentionCode = presentModel.cancleAttentionCode;
            // A code of "0" counts as success; only then does the course view refresh.
            if(cancleAttentionCode.equals("0")){
                ToastUtils.show(mContext, "取消关注成功！");
                if (fm.getFragments().get(2) instanceof CourseFragment) {
                    CourseFragment courseFragment = (CourseFragment)fm.getFragments().get(2);
                    courseFragment.refreshData(presentModel, token);
                }
            }else{
                ToastUtils.show(mContext, "取消关注失败！");
            }
        // 获取课程表
        }else if(token.method.equals("getCourseTable")){
            if (fm.getFragments().get(2) instanceof CourseFragment) {
                CourseFragment courseFragment = (CourseFragment) fm.getFragments().get(2);
                courseFragment.refreshData(presentModel, token);
            }
        // 获取我的课程表
        }else if(token.method.equals("getMyCourseTable")){
            if (fm.getFragments().get(2) instanceof CourseFragment) {
                CourseFragment courseFragment = (CourseFragment) fm.getFragments().get(2);
                courseFragment.refreshData(presentModel, token);
            }
        }else if(token.method.equals("getCommunityList")){
            if (fm.getFragments().get(2) instanceof FindActivityView) {
                FindActivityView communityView = (FindActivityView) fm.getFragments().get(2);
                communityView.refreshData(presentModel, token);
            }
        }else if(token.method.equals("replySubject")){
            PromptManager.closeLoddingDialog();
            if(presentModel.success){
                showToast("提交评论成功");
                // Sets the find view's flag before reloading the community list with the current
                // paging.
                FindActivityView.isComPraise = true;
                getCommunityListRequestion();
            }
        }else if(token.method.equals("doAppraise")){
            // Reloads the community list after an appraisal without checking a success flag.
            PromptManager.closeLoddingDialog();
            FindActivityView.isComPraise = true;
            getCommunityListRequestion();
        }else if(token.method.equals("checkVersions")){
            if (fm.getFragments().get(2) instanceof HomeView) {
                HomeView homeView = (HomeView) fm.getFragments().get(2);
                homeView.refreshData(presentModel, token);
            }
        }else if(token.method.equals("getMessageNum")){
            if (fm.getFragments().get(2) instanceof HomeView) {
                HomeView homeView = (HomeView) fm.getFragments().get(2);
                homeView.refreshData(presentModel, token);
            }
        }else if(token.method.equals("getEducationData")){
            if (fm.getFragments().get(2) instanceof HomeView) {
                HomeView homeView = (HomeView) fm.getFragments().get(2);
                homeView.refreshData(presentModel, token);
            }
        }
    }

    // 我的关注列表
    private List<NoticedTeacher> attentionList;
    // 所有老师
    public static List<Teacher> teacherList;
    public static String memberId1 = "";

    private void initFindView() {
    }
    
    private void initData() {
    }

    // 获取用户信息
    public void getMemberInfoRequest() {
        PromptManager.showLoddingDialog(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            // Any exception while reading the id is printed, and the request is still sent without
            // a memberId entry.
            params.put("memberId", UserCenter.getInstance().getMember().getMember_id() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        doTask("getMemberInfo", params);
    }

    // 获取优惠券列表
    public void getCouponRequest() {
        PromptManager.showLoddingDialog(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // 用户编号
        params.put("memberId", UserCenter.getInstance().getMember().getMember_id() + "");
        // 使用状态
        params.put("usedFlag", 2);
        // 课程类型
        params.put("courseType_id", 2);
        // 是否过期
        params.put("isExpired", 2);
        doTask("couponList", params);
    }
    
    // 获取banner数据
    public void getBannerRequest( String position_id) {
        PromptManager.showLoddingDialog(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // 位置  1首页，5发现
        params.put("postion_id", position_id + "");
        doTask("getBanner", params);
    }
    
    // 获取教师列表
    public void getTeacherListRequestion1(int recommandFlag,int pageSize,int pageCur) {
        PromptManager.showLoddingDialog(this);
        // 推荐标识
        String recommand_flag = "1";
        // 擅长科目
        String discipline = "";
        // 所在城区
        String area = "";
        // 排序
        String sort = "";
        // 性别
        String sex = "";
        // 教龄
        String teaching_age = "";
        // 老师类型
        String teacher_type = "";
        // 价格范围
        String price_range = "";
        // 一对一,一对多
        String class_method = "";
        // 课程分类
        String course_category = "";
        String distance = "";
        // 排序
        String order_by = "";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("recommand_flag", recommand_flag);// 推荐标识
        params.put("discipline", discipline); // 擅长科目
        params.put("area", area); // 所在城区
        params.put("sort", sort); // 排序
        params.put("order_by", order_by); // 排序
        params.put("sex", sex); // 性别
        params.put("teaching_age", teaching_age); // 教龄
        params.put("teacher_type", teacher_type); // 老师类型
        params.put("price_range", price_range); // 价格范围
        params.put("class_method", class_method); // 一对一,一对多
        params.put("pageNum", pageCur + ""); // 当前页
        params.put("pageSize", pageSize + ""); // 页面大小
        params.put("course_category", course_category); // 课程分类
        params.put("distance", distance);// 距离
        doTask("getTeacherList", params);
    }

    // 获取推荐老师
    public void getRecommendTeacherRequestion() {
        PromptManager.showLoddingDialog(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Uses the shared paging fields, page 1 and size 10 unless changed elsewhere in this
        // class.
        params.put("pageNum", pageCur + "");
        params.put("pageSize", pageSize + "");
        doTask("getBrandTeachers", params);
    }

    // 获取关注信息
    public void getAttentionRequest(String memberId) {
        PromptManager.showLoddingDialog(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("member_id", memberId);
        doTask("getAttentionTeacher", params);
    }

    // 获取已经购买的课程
    public void getBoughtCourseRequest() {
        PromptManager.showLoddingDialog(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("member_id", UserCenter.getInstance().getMember().getMember_id() + "");
        // 课程状态
        params.put("order_status", "0");
        // 购买状态
        params.put("payment_status", "1");
        // 当前页
        params.put("pageNum", pageCur + "");
        // 页面大小
        params.put("pageSize", pageSize + "");
        doTask("getAlreadyBuyCourse", params);
    }

    /**
     * Shared by the recommended-teacher, bought-course and community requests; onActivityResult
     * resets pageCur to 1 for request 1001.
     */
    private int pageSize = 10;
    private int pageCur = 1;

    private void initListener() {
    }

    /**
     * False until the first home selection, so the call from onCreate does not repeat the
     * recommended-teacher request that onCreate sends.
     */
    private boolean isHomeFirst = false;
    private boolean isCourseFirst = false;
    private String cancleAttentionCode;

    private String position_id = "";

    @Override
    public void onItemSelected(int item) {
        chooseCurID = item;
        // 传递参数：底部栏的位置
        Bundle arguments = new Bundle();
        arguments.putInt(MainFragment.Item, item);
        // A new GeneralFragment is built on each selection, and it learns which tab to show from
        // the item argument.
        GeneralFragment generalFragment = new GeneralFragment();// 最终产品中所有的分类显示
        generalFragment.setArguments(arguments);
        // 判断是哪个界面的加载
        if (R.id.fragment_bottom_home == item) {
            if (!isHomeFirst) {
                isHomeFirst = true;
            } else {
                // 推荐老师
                getRecommendTeacherRequestion();
            }
            position_id = "1";
            getBannerRequest(position_id);
        } else if (R.id.fragment_bottom_clouse == item) {
            // 已购买的课程
            getBoughtCourseRequest();
        } else if (R.id.fragment_bottom_person == item) {

        } else if (R.id.fragment_bottom_community == item) {
            // The find tab resets the find view's paging to page 1 and records position "5", but
            // no banner request is made here.
            FindActivityView.setPageCur(1);
            position_id = "5";
        }
        FragmentManager fm = getSupportFragmentManager();
        // Both replaces target the same container in one transaction; the second one also tags the
        // fragment with the tab id as a string.
        fm.beginTransaction().replace(R.id.main_detail_FrameLayout, generalFragment) // 先给整个framelayout装载分类fragment,再点击时分别装载每一项

        .replace(R.id.main_detail_FrameLayout, generalFragment, item + "") // 向fragment中间加载每一项
                .commit();
    }
    
    /**
     * Switches the content to the find tab and tells the bottom bar to mark its find button.
     */
    public void clickFindRadioButton(){
        onItemSelected(R.id.fragment_bottom_community);
        ((BottomFragment) getSupportFragmentManager().findFragmentById(R.id.main_bottom)).onItemFindButton(R.id.fragment_bottom_community);
    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
        super.requestFailedHandle(token, errorCode, errorMsg);
        // Closes the loading dialog on failure, just as refreshData does on success.
        PromptManager.closeLoddingDialog();
    }

    /**
     * Empty body, so this hook shows nothing; loading dialogs go through PromptManager instead.
     */
    @Override
    public void startProgressDialog(boolean cancle) {
    }
    
    // 获取课程表
    public void getCourseTableRequestion() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // 会员编号
        params.put("member_id", UserCenter.getInstance().getMember().getMember_id() + "");
        // 开始时间
                params.put("begin_time", CourseUtil.getWeekDayWithYear(0,1));
        // 结束时间
        params.put("end_time",CourseUtil.getWeekDayWithYear(0,7));
        PromptManager.showLoddingDialog(this);
        // The result comes back under "getMyCourseTable" and is forwarded to the course view when
        // it is showing.
        doTask("getMyCourseTable", params);
    }
    
    public void getCommunityListRequestion(){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageNum", pageCur+"");
        params.put("pageSize", pageSize+"");
        PromptManager.showLoddingDialog(this);
        doTask("getCommunityList", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 resets paging to page 1 both here and in the find view before reloading the
        // community list.
        if (1001 == requestCode) {
            pageCur = 1;
            FindActivityView.setPageCur(pageCur);
            getCommunityListRequestion();
        }else if (UserCenterFragment.REQUST_HEAD_PHOTO == requestCode) {
            UserCenterFragment.onActivityResultFragment(requestCode, resultCode, data);
        }else if(HomeView.EXCHANGE_CITY_CODE == requestCode){
            // City-change and logout results are forwarded only when the result is RESULT_OK; the
            // head-photo and bought-course results are forwarded whatever the result code.
            if (resultCode == RESULT_OK) {
                HomeView.onActivityResultFragment(requestCode, resultCode, data);
            }
        } else if (UserCenterFragment.SETTING_LOGOUT_TAG == requestCode) {
            if (resultCode == RESULT_OK) {
            
            UserCenterFragment.onActivityResultFragment(requestCode, resultCode, data);
            }
            
        }else if(requestCode == CourseFragment.BOUGHT_COURSE_TAG){
            CourseFragment.onActivityResultFragment(requestCode, resultCode, data);
        }
        // The default handling still runs after this dispatch, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the four known tabs the back key goes to that tab's static handler and is reported as
        // consumed; in any other case it falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
            if(chooseCurID==R.id.fragment_bottom_clouse){
            CourseFragment.onKeyDown(keyCode, event);
            return true;
            }else if(chooseCurID==R.id.fragment_bottom_community){
                FindActivityView.onKeyDown(keyCode, event);
                return true;
            }else if(chooseCurID==R.id.fragment_bottom_person){
                UserCenterFragment.onKeyDown(keyCode, event);
                return true;
            }else if(chooseCurID==R.id.fragment_bottom_home){
                HomeView.onKeyDown(keyCode, event);
                return true;
            }
            
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Umeng analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Lets other code switch to the find tab and update the bottom bar in one call.
     */
    public void onItemSelectedFind() {
        clickFindRadioButton();
    }
}
