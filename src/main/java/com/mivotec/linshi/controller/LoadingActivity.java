/*
 * Shows a loading layout for about half a second, then opens SplashActivity through Route with a
 * custom transition and finishes itself. A back press during that wait finishes the screen and
 * sets isFinish, which is checked both before the delayed task is scheduled and inside it, so no
 * jump follows. onCreate also logs the display width and height and binds a LoadingViewModel that
 * ViewModelManager creates, keyed by this class's name.
 */
package com.mivotec.linshi.controller;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;

import com.mivotec.linshi.R;
import com.mivotec.linshi.model.LoadingViewModel;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.mvvm.ViewModelManager;

/**
 * loading页面
 */
public class LoadingActivity extends CommonBaseActivity {

    /**
     * Set by the back key and read by the delayed task to cancel the jump to SplashActivity.
     */
    boolean isFinish = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading);

        intentToMain();

        Display mDisplay = getWindowManager().getDefaultDisplay();
        int W = mDisplay.getWidth();
        int H = mDisplay.getHeight();
        Log.i("LoadingActivity", "Width = " + W);
        Log.i("LoadingActivity", "Height = " + H);
        LoadingViewModel viewModel = (LoadingViewModel) ViewModelManager.manager().newViewModel(LoadingActivity.class.getName());
        setViewModel(viewModel);
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        // Only the first down event of the back key is handled here and reported as consumed;
        // repeats, key-ups and other keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            isFinish = true;
            finish();
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }
    
    
     public void intentToMain() {
        if (!isFinish) {
            // The Handler is created on the main thread during onCreate, so the task runs on that
            // thread after 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 返回键已结束页面时不再跳转
                    if (isFinish) {
                        return;
                    }
                     Route.route().nextController(
                             LoadingActivity.this,
                             SplashActivity.class.getName(),
                             Route.WITHOUT_RESULTCODE);
                    // Called right after the next activity is started, so these animations apply
                    // to this switch.
                    LoadingActivity.this.overridePendingTransition(R.anim.anim_fromright_toup6, R.anim.anim_down_toleft6);
                    LoadingActivity.this.finish();
                }
            }, 500);
        }
    }

}
