/*
 * Builds the bottom tab bar as a RadioGroup of home, clouse, community and person buttons, and
 * reports each tab change to the hosting Activity through the Callbacks interface. While a user is
 * logged in every tab is forwarded and repainted. Otherwise only home and community are forwarded,
 * and choosing another tab opens LoginActivity and then, 500 ms later, re-clicks whichever of home
 * or community was last chosen. The Activity must implement Callbacks from onAttach until
 * onDetach. changeBackground relies on the buttons and res set in onCreateView, so it can only run
 * once the view exists.
 */
package com.mivotec.linshi.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivotec.linshi.R;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.controller.accout.LoginActivity;
import com.mivotec.taco.mvvm.Route;

public class BottomFragment extends Fragment {

    /**
     * Starts as, and after onDetach returns to, the no-op default, so a tab change outside the
     * attached period calls nothing on a missing Activity.
     */
    private Callbacks callbacks = defaultCallbacks;

    private RadioButton radio_home = null;
    private RadioButton radio_clouse = null;
    private RadioButton radio_community = null;
    private RadioButton radio_person = null;
    private Resources res = null;

    public static interface Callbacks {
        void onItemSelected(int radioId);
    }

    private static Callbacks defaultCallbacks = new Callbacks() {
        public void onItemSelected(int radioId) {
        }
    };

    /**
     * 在OnAttach回调方法中，通过检查activity是否实现了Callbacks接口，确保activity遵守了契约。
     * Fragment通过调用Callbacks的方法实现与Activity的通信
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast at attach time instead of with a ClassCastException on the first tab change.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException(
                    "Activity must implements fragment's callbacks !");
        }
        callbacks = (Callbacks) activity;
    }

    /**
     * RadioGroup的点击事件，点击后在切换到响应的页面
     */
    private boolean isClickHome = true;
    /**
     * isClickHome records whether home (true) or community (false) was the last tab a logged-out
     * user opened, and decides which tab to return to after the login screen is launched; it
     * starts as true.
     */
    private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            System.out.println(checkedId);
            // The login state is read on every change, so the same tab behaves differently before
            // and after logging in.
            if(GlobalVariable.getInstance().isLogin()){
                // 选中tab后，回调activity，在fragment后面执行事件
                callbacks.onItemSelected(checkedId);
                changeBackground(checkedId);
            }else{
                if(checkedId == R.id.fragment_bottom_home){ // 进入home界面
                    callbacks.onItemSelected(checkedId);
                    changeBackground(checkedId);
                    // A click on an already checked RadioButton leaves it checked, so this does
                    // not fire the listener again.
                    radio_home.performClick();
                    isClickHome = true;
                }else if(checkedId == R.id.fragment_bottom_community){
                    callbacks.onItemSelected(checkedId);
                    changeBackground(checkedId);
                    radio_community.performClick();
                    isClickHome = false;
                }else{
                    // For example, a logged-out user taps person: the login screen opens, nothing
                    // is forwarded to the Activity, and the tab bar is not repainted for person.
                    Route.route().nextController(getActivity(), LoginActivity.class.getName(),Route.WITHOUT_RESULTCODE);
                    // The posted click checks home or community again, which re-enters this
                    // listener with that id, so the Activity and the icons are brought back to the
                    // allowed tab.
                    if(isClickHome){
                        radio_home.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                radio_home.performClick();
                            }
                        }, 500);
                    }else{
                        radio_community.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                radio_community.performClick();
                            }
                        }, 500);
                    }
                }
            }
        }
    };

    public BottomFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root of fragment_bottom is cast straight to RadioGroup, so the layout's
        // root element must be a RadioGroup holding all four buttons.
        RadioGroup mRadioGroup = (RadioGroup) inflater.inflate(R.layout.fragment_bottom, container, false);
        mRadioGroup.setOnCheckedChangeListener(changeListener);
        radio_home = (RadioButton) mRadioGroup
                .findViewById(R.id.fragment_bottom_home);
        radio_clouse = (RadioButton) mRadioGroup
                .findViewById(R.id.fragment_bottom_clouse);
        radio_community = (RadioButton) mRadioGroup
                .findViewById(R.id.fragment_bottom_community);
        radio_person = (RadioButton) mRadioGroup
                .findViewById(R.id.fragment_bottom_person);
        // Cached here for changeBackground, which reads drawables and colours from it on every tab
        // change.
        res= getResources();
        return mRadioGroup;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the detached Activity so the fragment no longer calls into it.
        callbacks = defaultCallbacks;
    }


    /**
     * 找一找
     */
    public void onItemFindButton(int radioId){
        // Paints the icons for radioId first; if community was not yet checked, the click below
        // fires the listener with the community id, which repaints for community.
        changeBackground(radioId);
        // Goes through the same listener as a user tap, so the login rules above still apply.
        radio_community.performClick();
    }

    /**
     * 切换背景图片和颜色
     * @param checkedId
     */
    private void changeBackground(int checkedId){
        Drawable drawable_h;
        Drawable drawable_a;
        Drawable drawable_b;
        Drawable drawable_m;
        // Each case gives one button its focus drawable and bottom_focus_color and sets the other
        // three to their normal drawable and bottom_unfocus_color; an id matching no case leaves
        // every button as it was.
        switch(checkedId){
            case R.id.fragment_bottom_home:
                drawable_h = res.getDrawable(R.drawable.main_readiofocus_home);
                radio_home.setCompoundDrawablesWithIntrinsicBounds(null, drawable_h, null, null);
                radio_home.setTextColor(res.getColor(R.color.bottom_focus_color));

                drawable_a = res.getDrawable(R.drawable.main_readiobutton_clouse);
                radio_clouse.setCompoundDrawablesWithIntrinsicBounds(null, drawable_a, null, null);
                radio_clouse.setTextColor(res.getColor(R.color.bottom_unfocus_color));

                drawable_b = res.getDrawable(R.drawable.main_readiobutton_community);
                radio_community.setCompoundDrawablesWithIntrinsicBounds(null, drawable_b, null, null);
                radio_community.setTextColor(res.getColor(R.color.bottom_unfocus_color));

                drawable_m = res.getDrawable(R.drawable.main_readiobutton_person);
                radio_person.setCompoundDrawablesWithIntrinsicBounds(null, drawable_m, null, null);
                radio_person.setTextColor(res.getColor(R.color.bottom_unfocus_color));
                break;

            case R.id.fragment_bottom_clouse:
                drawable_h = res.getDrawable(R.drawable.main_readiobutton_home);
                radio_home.setCompoundDrawablesWithIntrinsicBounds(null, drawable_h, null, null);
                radio_home.setTextColor(res.getColor(R.color.bottom_unfocus_color));

                drawable_a = res.getDrawable(R.drawable.main_readiofocus_clouse);
                radio_clouse.setCompoundDrawablesWithIntrinsicBounds(null, drawable_a, null, null);
                radio_clouse.setTextColor(res.getColor(R.color.bottom_focus_color));

                drawable_b = res.getDrawable(R.drawable.main_readiobutton_community);
                radio_community.setCompoundDrawablesWithIntrinsicBounds(null, drawable_b, null, null);
                radio_community.setTextColor(res.getColor(R.color.bottom_unfocus_color));

                drawable_m = res.getDrawable(R.drawable.main_readiobutton_person);
                radio_person.setCompoundDrawablesWithIntrinsicBounds(null, drawable_m, null, null);
                radio_person.setTextColor(res.getColor(R.color.bottom_unfocus_color));
                break;

            case R.id.fragment_bottom_community:
                drawable_h = res.getDrawable(R.drawable.main_readiobutton_home);
                radio_home.setCompoundDrawablesWithIntrinsicBounds(null, drawable_h, null, null);
                radio_home.setTextColor(res.getColor(R.color.bottom_unfocus_color));

                drawable_a = res.getDrawable(R.drawable.main_readiobutton_clouse);
                radio_clouse.setCompoundDrawablesWithIntrinsicBounds(null, drawable_a, null, null);
                radio_clouse.setTextColor(res.getColor(R.color.bottom_unfocus_color));

                drawable_b = res.getDrawable(R.drawable.main_readiofocus_commnunity);
                radio_community.setCompoundDrawablesWithIntrinsicBounds(null, drawable_b, null, null);
                radio_community.setTextColor(res.getColor(R.color.bottom_focus_color));

                drawable_m = res.getDrawable(R.drawable.main_readiobutton_person);
                radio_person.setCompoundDrawablesWithIntrinsicBounds(null, drawable_m, null, null);
                radio_person.setTextColor(res.getColor(R.color.bottom_unfocus_color));
                break;
            // The drawable is placed in the top slot, above the button text, sized to its
            // intrinsic bounds.
            case R.id.fragment_bottom_person:
                drawable_h = res.getDrawable(R.drawable.main_readiobutton_home);
                radio_home.setCompoundDrawablesWithIntrinsicBounds(null, drawable_h, null, null);
                radio_home.setTextColor(res.getColor(R.color.bottom_unfocus_color));

                drawable_a = res.getDrawable(R.drawable.main_readiobutton_clouse);
                radio_clouse.setCompoundDrawablesWithIntrinsicBounds(null, drawable_a, null, null);
                radio_clouse.setTextColor(res.getColor(R.color.bottom_unfocus_color));

                drawable_b = res.getDrawable(R.drawable.main_readiobutton_community);
                radio_community.setCompoundDrawablesWithIntrinsicBounds(null, drawable_b, null, null);
                radio_community.setTextColor(res.getColor(R.color.bottom_unfocus_color));

                drawable_m = res.getDrawable(R.drawable.main_readiofocus_person);
                radio_person.setCompoundDrawablesWithIntrinsicBounds(null, drawable_m, null, null);
                radio_person.setTextColor(res.getColor(R.color.bottom_focus_color));
                break;
        }
    }

}
