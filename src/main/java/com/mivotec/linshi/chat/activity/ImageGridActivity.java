/*
 * Host activity that turns on strict mode and then places one image-grid fragment over the whole
 * content view.
 */
package com.mivotec.linshi.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.mivotec.linshi.chat.video.util.Utils;

public class ImageGridActivity extends FragmentActivity {

    private static final String TAG = "ImageGridActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so strict mode is already active while any fragments are
        // being restored.
        Utils.enableStrictMode();
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager restores the tagged fragment itself,
        // so it is added only when no fragment with that tag exists, which avoids stacking two
        // grids.
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, new ImageGridFragment(), TAG);
            ft.commit();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only calls super, which lets the support fragment manager pass results on to its
    	// fragments.
    	super.onActivityResult(requestCode, resultCode, data);
    }
}
