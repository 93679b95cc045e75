/*
 * Collects a five-part rating of a teacher and sends it as an "addJudge" task. Each SeekBar
 * reports to onProgressChanged, which copies its progress into the matching count TextView. Those
 * TextViews, not the bars, are what CommitMyAppraiseListRequest later reads as scores. The submit
 * button triggers that request, which opens a loading dialog that refreshData closes when the base
 * class reports a result.
 */
package com.mivotec.linshi.controller.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.TeacherFeatureAdapter;
import com.mivotec.linshi.common.widget.SquareGridView;
import com.mivotec.linshi.model.CommitAppraiseViewModel;
import com.mivotec.linshi.networkservice.model.MyAppraise;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.JsonUtil;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;

/**
 * 提交评价
 */
public class CommitAppraiseActivity extends CommonBaseActivity implements  SeekBar.OnSeekBarChangeListener{

	private Context mContext=null;
	private TextView txtHeadTitle=null;
	private ImageButton imgBtn_return=null;
	private LinearLayout layBtn_return=null;
	private SeekBar seekbar_Environment=null;
	private TextView txtEnviro_Count=null;
	private SeekBar seekbar_TeacherProgress=null;
	private TextView txtTeacherProgress_Count=null;
	private SeekBar seekbar_teachingEffect=null;
	private TextView txtTeachingEffect_Count=null;
	private SeekBar seekbar_Service=null;
	private TextView txtService_Count=null;
	private SeekBar seekbar_TaskAnwser=null;
	private TextView txtaskAnwser_Count=null;
	private SquareGridView  mGridViewFeature=null;
	private TeacherFeatureAdapter featureAdapter=null;
	private LinearLayout lay_uploadPic=null;
	private Button btnSubmit=null;
	
	private MyAppraise judge;
	private CommitAppraiseViewModel presentModel;
	
	/**
	 * Fixed labels handed to TeacherFeatureAdapter for the grid; they are not part of the
	 * submitted params.
	 */
	private final static String arrFeatures[]={"教学经验丰富","上课经验丰富",
		"培训经验丰富"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commit_appraise);
		mContext=this;
		findView();
		initData();
		initListener();
		// Listeners are attached after initData, so the preset counts stay until a bar actually
		// moves. All five bars share this one callback and are told apart by view id.
		seekbar_Environment.setOnSeekBarChangeListener(this);
		seekbar_TeacherProgress.setOnSeekBarChangeListener(this);
		seekbar_teachingEffect.setOnSeekBarChangeListener(this);
		seekbar_Service.setOnSeekBarChangeListener(this);
		seekbar_TaskAnwser.setOnSeekBarChangeListener(this);
	}
	private void findView(){
		txtHeadTitle=(TextView)findViewById(R.id.txtHeadTitle);
		imgBtn_return=(ImageButton)findViewById(R.id.imgBtn_return);
		txtEnviro_Count=(TextView)findViewById(R.id.txtEnviro_Count);
		seekbar_Environment=(SeekBar)findViewById(R.id.seekbar_Environment);
		seekbar_TeacherProgress=(SeekBar)findViewById(R.id.seekbar_TeacherProgress);
		txtTeacherProgress_Count=(TextView)findViewById(R.id.txtTeacherProgress_Count);
		seekbar_teachingEffect=(SeekBar)findViewById(R.id.seekbar_teachingEffect);
		txtTeachingEffect_Count=(TextView)findViewById(R.id.txtTeachingEffect_Count);
		seekbar_Service=(SeekBar)findViewById(R.id.seekbar_Service);
		txtService_Count=(TextView)findViewById(R.id.txtService_Count);
		seekbar_TaskAnwser=(SeekBar)findViewById(R.id.seekbar_TaskAnwser);
		txtaskAnwser_Count=(TextView)findViewById(R.id.txtaskAnwser_Count);
		mGridViewFeature=(SquareGridView )findViewById(R.id.mGridViewFeature);
		lay_uploadPic=(LinearLayout)findViewById(R.id.lay_uploadPic);
		btnSubmit=(Button)findViewById(R.id.btnSubmit);
		layBtn_return=(LinearLayout)findViewById(R.id.layBtn_return);
	}
	private void initData(){
		txtHeadTitle.setText("评价");
		// These are the values shown before any slider moves: if the user submits without touching
		// the bars, the strings 5, 6, 7, 5 and 3 are sent as the scores.
		txtEnviro_Count.setText("5");
		txtTeacherProgress_Count.setText("6");
		txtTeachingEffect_Count.setText("7");
		txtService_Count.setText("5");
		txtaskAnwser_Count.setText("3");
		featureAdapter=new TeacherFeatureAdapter(mContext, arrFeatures);
		mGridViewFeature.setAdapter(featureAdapter);
	}
	private void initListener(){
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommitMyAppraiseListRequest();
			}
		});
		lay_uploadPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtils.show(mContext, "图片上传");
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
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Reads seekBar.getProgress() rather than the progress argument. Ids other than the five
		// bars fall to default and change nothing.
		switch (seekBar.getId()) {
		case R.id.seekbar_Environment:
			txtEnviro_Count.setText(String.valueOf(seekBar.getProgress()));
			break;
		case R.id.seekbar_TeacherProgress:
			txtTeacherProgress_Count.setText(String.valueOf(seekBar.getProgress()));
			break;	
		case R.id.seekbar_teachingEffect:
			txtTeachingEffect_Count.setText(String.valueOf(seekBar.getProgress()));
			break;	
		case R.id.seekbar_Service:
			txtService_Count.setText(String.valueOf(seekBar.getProgress()));
			break;	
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
	}
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// The cast assumes the base class bound a CommitAppraiseViewModel.
		presentModel=(CommitAppraiseViewModel)baseViewModel;
	}
	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();	
		
		// Both branches are empty, so a result for either method only closes the loading dialog.
		if (token.method.equals("getMyAppraise")) {
		
		}else if (token.method.equals("addJudge")) {
			
		}	
	}
	
	public void CommitMyAppraiseListRequest() {
		HashMap<String, Object> params=new HashMap<String, Object>();
		// The concatenation sends the member id as text. teacherId comes from the launching
		// Intent's "teacher_id" extra.
		params.put("memberId", ""+UserCenter.getInstance().getMember().getMember_id());
		params.put("teacherId", getIntent().getStringExtra("teacher_id"));
		params.put("commentType", "2");
		params.put("memberName", "2");
		params.put("classTime", "2");
		
		// items and scores are parallel arrays: index i pairs a request key with its count view.
		// Reordering one without the other sends scores under the wrong key.
		String[] items = { "environmentEquipment", "teachingProcess", "teachingEffect", "serviceQuality", "homeworkQuestions" };
		TextView[] scores = { txtEnviro_Count, txtTeacherProgress_Count, txtTeachingEffect_Count, txtService_Count, txtaskAnwser_Count };
		for (int i = 0; i < items.length; i++) {// 各项的分数取自其滑块
			HashMap<String, Object> enHash=new HashMap<String, Object>();
			// Each item becomes its own JSON string stored under the item key. For example, a bar
			// at 8 yields score "8" with the fixed content text.
			enHash.put("score", scores[i].getText().toString());
			enHash.put("content", "效果非常好");
			params.put(items[i], JsonUtil.hashMapToJson(enHash));
		}
	
		// The dialog opened here is closed in refreshData once the addJudge task returns.
		PromptManager.showLoddingDialog(mContext);
		doTask("addJudge", params);
	}
	
}
