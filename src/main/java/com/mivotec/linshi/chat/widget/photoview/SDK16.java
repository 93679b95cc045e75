/*
 * Runs a Runnable on the view's next animation frame through View.postOnAnimation, a method
 * available from API level 16.
 */
package com.mivotec.linshi.chat.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

/** Wrapper class for v16 methods. */
@TargetApi(16)
public class SDK16 {
 public static void postOnAnimation(View view, Runnable r) {
 view.postOnAnimation(r);
 }
}
