/*
 * Lists the signed-in member's appraisals and opens one in a detail screen when its row is tapped.
 * getMyAppraiseRequest starts the "getMyAppraise" task behind a loading dialog. When the base
 * class delivers the reply to refreshData, the list is taken from the bound view model, and
 * updateListview rebuilds the adapter and toggles the empty-message view. presentModel is the view
 * model cast in alreadyBindBaseViewModel. The return arrow and its surrounding layout both close
 * the screen.
 */
package com.mivotec.linshi.controller.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.MyAppraiseAdapter;
import com.mivotec.linshi.model.MyAppraiseViewModel;
import com.mivotec.linshi.networkservice.model.MyAppraise;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAppaiseActivity extends CommonBaseActivity {
	private Context					mContext			= null;
	private TextView				txtHeadTitle		= null;
	private ImageButton				imgBtn_return		= null;
	private LinearLayout			layBtn_return		= null;
	private ListView				evalueListView		= null;
	private MyAppraiseAdapter		adapter				= null;
	private List<MyAppraise>        appraiseList		= new ArrayList<MyAppraise>();
	private String 					memberId  			=   "";
	private TextView            	txtEmptyMsg         = null;
	private MyAppraiseViewModel     presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_rating);
		mContext = this;
        // memberId is read from the launching intent's "memberId" extra and is null when that
        // extra is absent; the request method reads the id from UserCenter instead.
        Intent intent = getIntent();
        memberId = intent.getStringExtra("memberId");

		findView(); // 初始化控件
        initData();
		initListener();// 初始化按钮的点击事件
	}

	private void findView() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		evalueListView = (ListView) findViewById(R.id.evalueListView);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtEmptyMsg = (TextView)findViewById(R.id.txtEmptyMsg);
	}

	private void initData() {
		txtHeadTitle.setText("我的评价");
	}

	/**
	 * A fresh adapter is built on each call, so the list shows whichever list object was assigned
	 * last. The empty message is shown for both a null and a zero-size list: for example, 0 rows
	 * makes it VISIBLE and 3 rows makes it GONE.
	 */
	private void updateListview(){
		if (appraiseList != null) {
		    adapter = new MyAppraiseAdapter(mContext, this,appraiseList);
		    evalueListView.setAdapter(adapter);
		    if(appraiseList.size()!=0){
		    	txtEmptyMsg.setVisibility(View.GONE);
		    }else{
		    	txtEmptyMsg.setVisibility(View.VISIBLE);
		    }
		}else{
			 txtEmptyMsg.setVisibility(View.VISIBLE);
		}
	}
	private void initListener() {
		evalueListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index,
                                    long id) {
                // The item is read back from the adapter by position, so it matches the row that
                // was drawn. Only its appraise_code is passed to the detail screen, which Route
                // opens with the WITHOUT_RESULTCODE flag instead of a request code.
                MyAppraise info = (MyAppraise) adapterView.getAdapter().getItem(index);
                Intent intent = new Intent(MyAppaiseActivity.this,AppraiseDetailsActivity.class);
                intent.putExtra("appraise_code",info.getAppraise_code());
                Route.route().nextControllerWithIntent(MyAppaiseActivity.this,AppraiseDetailsActivity.class.getName(),Route.WITHOUT_RESULTCODE,intent);
            }
        });
        
		imgBtn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        layBtn_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}
	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
	}
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (MyAppraiseViewModel)baseViewModel;
	}
	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		// The model's list object is taken over directly and then rendered; a null list shows the
		// empty message instead of failing.
		if (token.method.equals("getMyAppraise")) {
			appraiseList=presentModel.myAppraise;
			updateListview();
		}
	}
	
	 /**
     * 我的评价请求接口
     */
    public void getMyAppraiseRequest(){
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Prefixing with "" turns the numeric member id into a String for the parameter map.
        params.put("memberId", ""+UserCenter.getInstance().getMember().getMember_id());
        PromptManager.showLoddingDialog(this);
        doTask("getMyAppraise", params);
    }
}
