/*
 * Shows a grid of 13 grade buttons, lets the user pick at most one, and reports the chosen grade's
 * text to a listener on confirm. Views are built in onCreate, which runs on the first show, so
 * showDialog (or show) must come before any click. Selection state lives in three fields: position
 * holds the picked index (1000 for none), lastBtn holds the highlighted button, and gradeList maps
 * each button to "" when plain or to its tag when highlighted. Tapping a new button moves the
 * highlight, and tapping the highlighted one clears it.
 */
package com.mivotec.linshi.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;

import java.util.HashMap;

/**
 * 年级弹窗
 * @className GradeDialog
 */
public class GradeDialog extends Dialog implements View.OnClickListener{
	
	private Window window = null;
	private TextView confirm, cancel;
	
	private RelativeLayout gradeRl;
    private int gradeCount = 13;
    private HashMap<Button, String> gradeList;
    /**
     * Array order sets each button's index tag and must match the cases in getGrade.
     */
    private String[] gradeName = {"学前班", "一年级", "二年级", "三年级", "四年级", "五年级", "预初", "初一", "初二", "初三", "高一", "高二", "高三"};
    private int grade;
    
    private LayoutInflater mInflater;
    private GradeDialogListener listener;
    
    public GradeDialog(Context context, GradeDialogListener listener) {
		super(context);
		this.listener = listener;
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.dialog_grade);
		
		mInflater = LayoutInflater.from(getContext());
		gradeList = new HashMap<Button, String>();
		
		initViews();
	}


	private void initViews() {
		gradeRl = (RelativeLayout) findViewById(R.id.grade_rl);
        GridLayout gl = new GridLayout(getContext());
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gl.setPadding(10, 10, 10, 10);
        // With four columns, the 13 buttons fill three full rows plus one button on a fourth.
        gl.setColumnCount(4);
        gl.setLayoutParams(lllp);
        for (int i = 0; i < gradeName.length; i++) {
            LinearLayout item = (LinearLayout) mInflater.inflate(R.layout.item_dialog_grade, null);
            Button gradeBtn = (Button) item.findViewById(R.id.item_grade_btn);
            gradeBtn.setBackgroundResource(R.drawable.shape_yellow_stoke_corners);
            gradeBtn.setText(gradeName[i]);
            // Every button comes from the same item layout and shares the id item_grade_btn, so
            // this string tag is what tells them apart in onClick.
            gradeBtn.setTag(i + "");
            gradeBtn.setBackgroundResource(R.drawable.shape_yellow_stoke_corners);
            gradeBtn.setOnClickListener(this);
            gradeList.put(gradeBtn, "");
            gl.addView(item);
        }
        gradeRl.addView(gl);
		
		confirm = (TextView)findViewById(R.id.dialog_confirm_tv);
		cancel = (TextView)findViewById(R.id.dialog_cancel_tv);
		
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	
	public void showDialog(int x, int y){
		windowDeploy(x, y);
		setCanceledOnTouchOutside(true);
		show();
	}

	/**
	 * x and y go into the window's layout params as offsets and take effect when show follows.
	 */
	public void windowDeploy(int x, int y){
		window = getWindow();
		window.setWindowAnimations(R.style.dialog_window_anim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = x; 
        wl.y = y; 
        window.setAttributes(wl);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_cancel_tv:
			dismiss();
			break;
			
		case R.id.dialog_confirm_tv:
			// With nothing picked, position is 1000, so the listener receives "".
			listener.gradeClick(getGrade(position));
			break;
			
		case R.id.item_grade_btn:
			Button gradeBtn = (Button) v;
			Log.d("zlj", v.getId() + ", " + gradeBtn.getTag());
			int pos = Integer.parseInt((String) gradeBtn.getTag());
			String isClicked = gradeList.get(gradeBtn);
			// Example: with grade 3 picked, tapping grade 5 fills button 5, resets button 3 to the
			// outline and sets position to 5.
			if (pos != position) {
				if (isClicked.equals("")) {
					gradeBtn.setBackgroundResource(R.drawable.shape_yellow_solid_corners);
					gradeList.put(gradeBtn, (String) v.getTag());
					if (lastBtn != null) {
						lastBtn.setBackgroundResource(R.drawable.shape_yellow_stoke_corners);
						gradeList.put(lastBtn, "");
					}
					lastBtn = gradeBtn;
					position = pos;
				} else {
					gradeBtn.setBackgroundResource(R.drawable.shape_yellow_stoke_corners);
					gradeList.put(gradeBtn, "");
				}
				position = pos;
			} else {
				if (isClicked.equals("")) {
					gradeBtn.setBackgroundResource(R.drawable.shape_yellow_solid_corners);
					gradeList.put(gradeBtn, (String) v.getTag());
				} else {
					gradeBtn.setBackgroundResource(R.drawable.shape_yellow_stoke_corners);
					gradeList.put(gradeBtn, "");
					position = 1000;// 再点一下取消选中：没有选年级
					lastBtn = null;
				}
			}
			break;
	
		default:
			break;
		}
		
	}

	/**
	 * 1000 means no grade picked, and getGrade turns it into "".
	 */
	private int position = 1000;
	private Button lastBtn;
	
	/**
	 * Maps indexes 0 to 12 to the same texts as gradeName; every other value, including 1000,
	 * yields "".
	 */
	private String getGrade(int postion) {
		String s = "";
		switch (postion) {
		case 0:
			s = "学前班";
			break;
		case 1:
			s = "一年级";
			break;
		case 2:
			s = "二年级";
			break;
		case 3:
			s = "三年级";
			break;
		case 4:
			s = "四年级";
			break;
		case 5:
			s = "五年级";
			break;
		case 6:
			s = "预初";
			break;
		case 7:
			s = "初一";
			break;
		case 8:
			s = "初二";
			break;
		case 9:
			s = "初三";
			break;
		case 10:
			s = "高一";
			break;
		case 11:
			s = "高二";
			break;
		case 12:
			s = "高三";
			break;
			
		default:
			break;
		}
		return s;
	}
	
	public interface GradeDialogListener{
		
		public void gradeClick(String grade);
	}
	
}
