/*
 * Shows short, centred toasts from any thread. Each call starts a background thread that posts to
 * a Handler bound to the main looper, and the Toast is built and shown there. The shared static
 * toast field keeps the most recent toast so that the string variant can cancel it before showing
 * the next one.
 */
package com.mivotec.taco.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
	
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whatever thread calls
	 * show.
	 */
	static Handler handler = new Handler(Looper.getMainLooper());
	
	static	 Toast toast = null;
	
	static Object synObj = new Object(); 
	
	
	public static void show(Context act,String toastText){
		
		showMessage(act, toastText, Toast.LENGTH_SHORT);
	}
	
	public static void show(Context act,int toastText){
		
		showMessage(act, toastText, Toast.LENGTH_SHORT);
	}
	
	
	public static void showMessage(final Context act,final String msg, final int len) { 
        new Thread(new Runnable() { 
            public void run() { 
                handler.post(new Runnable() { 
                	
                    public void run() { 
                    	
                    	// Guards the cancel-and-replace of the shared toast, so a newer message
                    	// replaces the visible one instead of queuing behind it.
                    	synchronized(synObj){ 
                            if (toast != null) { 
                                toast.cancel(); 
                            } 
                            toast = Toast.makeText(act, msg, len); 
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show(); 
                        }
                    } 
                });                      
            }
        }).start(); 
    }
	
	
	public static void showMessage(final Context act,final int msg, final int len) { 
        new Thread(new Runnable() { 
            public void run() { 
                handler.post(new Runnable() { 
                	
                    public void run() { 
                        toast = Toast.makeText(act, msg, len); 
                        toast.setGravity(Gravity.CENTER, 0, 0);//居中显示
                        toast.show(); 
                    } 
                });                      
            }
        }).start(); 
    }
	
	
	

}
