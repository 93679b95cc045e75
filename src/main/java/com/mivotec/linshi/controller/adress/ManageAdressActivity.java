/*
 * Adds a delivery address or edits an existing one for the logged-in member. The intent's editTag
 * chooses the mode; with "1" the screen is filled from intent extras and saving sends editAddress
 * with the address id, otherwise saving sends serviceAddAddress. City and district come either
 * from those extras or from the AdressDialog callback, while the detail line and the default flag
 * are read from the screen at save time. Results come back through refreshData, where a code of
 * "0" counts as success and closes the screen, and failures through requestFailedHandle.
 */
package com.mivotec.linshi.controller.adress;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.common.widget.AdressDialog;
import com.mivotec.linshi.model.ManageAdressViewModel;
import com.mivotec.linshi.networkservice.model.Address;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class ManageAdressActivity extends CommonBaseActivity implements
        View.OnClickListener, AdressDialog.AdressDialogListener {
    private Context mContext = null;
    private TextView txtHeadTitle = null;
    private ImageButton imgBtn_return = null;
    private LinearLayout layBtn_return = null;
    private TextView edtProvinceArea;
    private AdressDialog adressDialog;
    private EditText edtDetailsAdress;
    private LinearLayout register_check_lay; // 设置为默认地址
    private ImageView register_check_img = null;
    private boolean isCheck = false;
    private Button btnUsed;
    private ManageAdressViewModel presentModel;
    /**
     * The result codes read from the view model are strings, and "0" means success.
     */
    private String addressCode;
    private List<Address> addressList;
    private LinearLayout layPrivince = null;
    private String editAddressCode;
    private String defaultAddressCode;
    private String deleteAddressCode;
    /**
     * Sent as set_default: "1" when the default box is ticked at save time, otherwise "0".
     */
    private String defaultTag = "0";
    /**
     * "1" means edit mode; any other value adds a new address.
     */
    private String editTag = "";
    /**
     * Both are what gets sent on save, not the text shown in edtProvinceArea; they are set by the
     * edit-mode extras or by adressClick.
     */
    private String cityName;
    private String districName;
    private String address_detail;
    private String city;
    private String district;
    private String address_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_adress);

        mContext = this;
        // The intent must carry editTag, because equals is called on it directly below.
        editTag = getIntent().getStringExtra("editTag");
        initData();
        if (editTag.equals("1")) {
            address_id = getIntent().getStringExtra("address_id");
            cityName = getIntent().getStringExtra("city");
            districName = getIntent().getStringExtra("district");
            address_detail = getIntent().getStringExtra("address_detail");
            // Shows city and district joined with no separator, the same way adressClick does.
            edtProvinceArea.setText(cityName+districName);
            edtDetailsAdress.setText(address_detail);
            // Hides the soft keyboard using the window token of the area field.
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtProvinceArea.getWindowToken(), 0);      
        }

    }

    // 初始化
    private void initData() {
        txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
        imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
        layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
        imgBtn_return.setOnClickListener(this);
        layBtn_return.setOnClickListener(this);
        txtHeadTitle.setText("地址详情");

        edtProvinceArea = (TextView) findViewById(R.id.edtProvinceArea);
        edtDetailsAdress = (EditText) findViewById(R.id.edtDetailsAdress);

        register_check_lay = (LinearLayout) findViewById(R.id.register_check_lay);
        register_check_img = (ImageView) findViewById(R.id.register_check_img);
        btnUsed = (Button) findViewById(R.id.btnUsed);
        edtProvinceArea.setOnClickListener(this);
        edtDetailsAdress.setOnClickListener(this);
        register_check_lay.setOnClickListener(this);
        register_check_img.setOnClickListener(this);
        btnUsed.setOnClickListener(this);

        layPrivince = (LinearLayout) findViewById(R.id.layPrivince);
        layPrivince.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_check_lay:
                setCheck();
                break;
            case R.id.register_check_img:
                setCheck();
                break;
            case R.id.layPrivince:
                // A new dialog is built on each tap; the chosen city and district return through
                // adressClick.
                adressDialog = new AdressDialog(this, this);
                adressDialog.showDialog(0, 0);
                break;
            case R.id.edtProvinceArea:
                adressDialog = new AdressDialog(this, this);
                adressDialog.showDialog(0, 0);
                break;
            case R.id.btnUsed:
                // The area text is only checked for emptiness; the saved values come from cityName
                // and districName.
                String privinceAdress = edtProvinceArea.getText().toString();
                String detailsAdress = edtDetailsAdress.getText().toString();
                if (TextUtils.isEmpty(privinceAdress)) {
                    ToastUtils.show(mContext, "请选择省市区！");
                } else {

                    // The default flag is captured before the detail-address check, so it is set
                    // even when that check fails.
                    if (isCheck) {
                        defaultTag = "1";
                    } else {
                        defaultTag = "0";
                    }
                    if (TextUtils.isEmpty(detailsAdress)) {
                        ToastUtils.show(mContext, "请输入详细地址！");
                    } else {
                        if(editTag.equals("1")){
                            getEditAdressRequestion(cityName,districName, detailsAdress,address_id);
                        }else{
                            getAddAdressRequestion(cityName, districName, detailsAdress);
                        }
                    }
                }
                break;
            case R.id.imgBtn_return:
                finish();
                break;
            case R.id.layBtn_return:
                finish();
                break;
        }
    }

    /**
     * Toggles the default-address box; isCheck starts false and edit mode does not preset it, so
     * an edited address is saved as non-default unless ticked.
     */
    private void setCheck() {
        if (isCheck) {
            register_check_img.setBackgroundResource(R.drawable.register_uncheck);
            isCheck = false;
        } else {
            register_check_img.setBackgroundResource(R.drawable.register_check);
            isCheck = true;
        }
    }

    @Override
    public void adressClick(String city, String distric) {
        this.cityName = city;
        this.districName = distric;
        edtProvinceArea.setText(city+distric);

    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode, String errorMesage) {
        super.requestFailedHandle(token, errorCode, errorMesage);
        PromptManager.closeLoddingDialog();
        // These toasts appear for any error code, unlike the success path, which checks the
        // returned code.
        if(token.method.equals("serviceAddAddress")){
            ToastUtils.show(mContext, "添加失败！");
        }else if(token.method.equals("editAddress")){
            ToastUtils.show(mContext, "修改地址失败！");
        }
    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        presentModel = (ManageAdressViewModel) baseViewModel;
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
        PromptManager.closeLoddingDialog();
        String token_method = token.method;
        if (token_method.equals("serviceAddAddress")) {
            addressCode = presentModel.addressCode;
            // A non-"0" code keeps the screen open so the user can retry.
            if (addressCode.equals("0")) {
                ToastUtils.show(mContext, "添加成功");
                finish();
            } else {
                ToastUtils.show(mContext, "添加失败");
            }
        } else if (token_method.equals("editAddress")) {
            editAddressCode = presentModel.editAddressCode;
            if (editAddressCode.equals("0")) {
                ToastUtils.show(mContext, "修改成功");
                finish();
            } else {
                ToastUtils.show(mContext, "修改失败");
            }
        } else if (token_method.equals("setDefaultAddress")) {
            defaultAddressCode = presentModel.defaultAddressCode;
            // Only a failure is reported for setDefaultAddress; success shows nothing and the
            // screen stays open.
            if (!defaultAddressCode.equals("0")) {
                ToastUtils.show(mContext, "设置失败");
            }
        } 
    }

    public void getAddAdressRequestion(String privinceName, String areaName, String detailAdress) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Requires a logged-in member in UserCenter; the id is turned into a string by
        // concatenation.
        params.put("member_id", UserCenter.getInstance().getMember().getMember_id() + "");
        params.put("city", privinceName);
        params.put("district", areaName);
        params.put("address_detail", detailAdress);
        params.put("set_default", defaultTag);// 默认为1 ，非默认0
        PromptManager.showLoddingDialog(mContext);
        doTask("serviceAddAddress", params);
    }

    /**
     * Sends the same fields as getAddAdressRequestion plus address_id, under the editAddress
     * method name.
     */
    public void getEditAdressRequestion(String privinceName, String areaName, String detailAdress,String address_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("member_id", UserCenter.getInstance().getMember().getMember_id() + "");
        params.put("city", privinceName);
        params.put("district", areaName);
        params.put("address_detail", detailAdress);
        params.put("set_default", defaultTag);// 默认为1 ，非默认0
        params.put("address_id", address_id);
        PromptManager.showLoddingDialog(mContext);
        doTask("editAddress", params);
    }

}
