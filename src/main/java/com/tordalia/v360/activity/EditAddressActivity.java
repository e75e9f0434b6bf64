/*
 * Edits one delivery address and either saves it to the server or hands it straight back to the
 * caller. The inputs are prefilled from an addressInfo extra and checked by validateInput when the
 * user taps save. modifyType and isNeedSave decide whether submitUserInfo runs (the change event
 * is then posted once the server replies) or postAddressChangeEvent runs at once and the screen
 * closes. The region field opens AddressPickerDialog with the area list cached in preferences,
 * fetching that list from the server first when the cache is empty.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.LogisticsAreaListBean;
import com.tordalia.v360.bean.UserDetailBean;
import com.tordalia.v360.event.LogisticsAreaChangeEvent;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.prefs.PreferenceUtils;
import com.tordalia.v360.utils.ToastUtils;
import com.tordalia.v360.widget.AddressPickerDialog;
import com.tordalia.v360c.lushang.R;

import de.greenrobot.event.EventBus;

public class EditAddressActivity extends BaseActivity {
    private Button cancelButton;
    private TextView saveButton;

    private EditText receiverInput;
    private EditText telInput;
    TextView regionView;
    private EditText addressDetailInput;

    private String receiverName;
    private String mobile;
    String areaName;
    String areaId;
    private String addressDetail;

    /**
     * 1 always saves to the server, and 2 saves only when needSave is true. Any other value,
     * including 0 when the extra is absent, makes the save button do nothing after validation.
     */
    private int modifyType;
    /**
     * Defaults to true when the isNeedSave extra is absent.
     */
    private boolean needSave;
    InputFilter inputFilter = new CharacterInputFilter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_address_activity);
        cancelButton = (Button) findViewById(R.id.actionbar_left_btn);
        saveButton = (TextView) findViewById(R.id.actionbar_right_btn);
        cancelButton.setBackgroundDrawable(null);
        cancelButton.setText("取消");
        saveButton.setVisibility(View.VISIBLE);
        setTitleText("编辑地址");
        saveButton.setOnClickListener(this);

        Intent intent = getIntent();
        receiverInput = (EditText) findViewById(R.id.receiver);
        telInput = (EditText) findViewById(R.id.tel);
        regionView = (TextView) findViewById(R.id.region);
        addressDetailInput = (EditText) findViewById(R.id.address_detail);
        // Each input runs through the character filter and then a length cap: 20 characters for
        // the receiver and 50 for the detail.
        receiverInput.setFilters(new InputFilter[] { inputFilter, new InputFilter.LengthFilter(20) });
        addressDetailInput.setFilters(new InputFilter[] { inputFilter, new InputFilter.LengthFilter(50) });
        regionView.setOnClickListener(this);
        if (intent != null) {
            modifyType = intent.getIntExtra("modifyType", 0);
            needSave = intent.getBooleanExtra("isNeedSave", true);
            UserDetailBean address = (UserDetailBean) getIntent().getSerializableExtra("addressInfo");
            if (modifyType == 1) {
                saveButton.setText("保存");
            } else if (modifyType == 2) {
                if (needSave) {
                    saveButton.setText("保存");
                } else {
                    saveButton.setText("确定");
                }
            }
            // Without an addressInfo extra the fields stay null, and areaId must then be set
            // before validation can pass.
            if (address != null) {
                receiverName = address.consigneeName;
                mobile = address.consigneeMobile;
                areaId = address.addrAreaId;
                addressDetail = address.consigneeAddrDetail;
                areaName = address.addressShortDes;

                receiverInput.setText(receiverName);
                telInput.setText(mobile);
                regionView.setText(areaName);
                addressDetailInput.setText(addressDetail);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_right_btn:
                if (validateInput()) {
                    if (modifyType == 1) {
                        submitUserInfo();
                    } else if (modifyType == 2) {
                        if (needSave) {
                            submitUserInfo();
                        } else {
                            postAddressChangeEvent();
                            finish();
                        }
                    }
                }

                break;
            case R.id.region:
                // Uses the cached area list when there is one; otherwise the picker opens only
                // after the logisticsAreaList reply arrives.
                String strList = PreferenceUtils.getLogisticsAreaList(this, "LogisticsArea");
                if (!TextUtils.isEmpty(strList)) {
                    showAreaPicker(strList);
                } else {
                    requestLogisticsAreaList();
                }
                break;

            default:
                break;
        }
        super.onClick(v);
    }

    /**
     * Copies the four visible fields into their matching fields. areaId is not read from any view
     * and is checked with whatever value it already holds. The checks run in order, and only the
     * first missing item gets a toast.
     */
    private boolean validateInput() {
        receiverName = receiverInput.getText().toString().trim();
 
        mobile = telInput.getText().toString().trim();
     
        areaName = regionView.getText().toString().trim();
        addressDetail = addressDetailInput.getText().toString().trim();
        
        boolean validate = false;
        if (TextUtils.isEmpty(receiverName)) {
            ToastUtils.showToast(this, "收货人不能为空！", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(this, "联系电话不能为空！", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(areaId) || TextUtils.isEmpty(areaName)) {
            ToastUtils.showToast(this, "所在区域不能为空！", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(addressDetail)) {
            ToastUtils.showToast(this, "详细地址不能为空！", Toast.LENGTH_SHORT);
        } else {
            validate = true;
        }
        return validate;
    }

    private void submitUserInfo() {
        showProgress("updateUserInfo");
        // areaName is sent as the area's short description, alongside areaId.
        String param = PackagePostData.updateUserInfo(3, MyApplication.getDataStore().token,
                MyApplication.getDataStore().userId,
                "2", null, null,
                receiverName, mobile, areaId, areaName, addressDetail,
                null);
        netHelper.netPost("updateUserInfo", MyApplication.baseUrl, param, BaseBean.class);
    }

    private void postAddressChangeEvent() {
        LogisticsAreaChangeEvent event = new LogisticsAreaChangeEvent();
        event.addrArea = areaName;
        event.addrAreaId = areaId;
        event.addrDetail = addressDetail;
        // areaName fills both addrArea and addressShortDes, and ConfirmOrderActivity reads
        // addressShortDes.
        event.addressShortDes = areaName;
        event.mobile = mobile;
        event.userName = receiverName;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void uiSuccess(NetMessageInfo msg) {
        if ("updateUserInfo".equals(msg.threadName)) {
            // The event is posted only after the server accepts the update, so the confirm screen
            // shows the address that was actually saved.
            postAddressChangeEvent();
            ToastUtils.showToast(this, "保存成功！",Toast.LENGTH_LONG);
            finish();
        } else if ("logisticsAreaList".equals(msg.threadName)) {
            LogisticsAreaListBean bean = (LogisticsAreaListBean) msg.responsebean;
            if (bean != null && bean.data != null) {
                // The list is cached before its md5 is stored, then read back from the cache so
                // the picker gets the same string form as the cached path in onClick.
                PreferenceUtils.savePreference(getBaseContext(), "LogisticsArea", "LogisticsAreaList", bean);
                SharedPreferences pref = AppPreferences.getDefaultPreferences(getBaseContext());
                SharedPreferences.Editor edit = pref.edit();
                edit.putString("logisticsAreaListMd5", bean.md5);
                // commit writes synchronously, so the md5 is on disk before this method goes on.
                edit.commit();
                String strList = PreferenceUtils.getLogisticsAreaList(this, "LogisticsArea");
                if (!TextUtils.isEmpty(strList)) {
                    showAreaPicker(strList);
                }

            }
        }
    }

    public void showAreaPicker(String strList) {
        AddressPickerDialog dialog = new AddressPickerDialog(this, strList);
        dialog.setOnAddressSelectListener(new AddressSelectListener(this));
        // The dialog is shown first and its window adjusted afterwards, which anchors it at the
        // bottom of the screen at the full display width.
        dialog.show();

        Display display = getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();

        dialog.getWindow().setAttributes(params);
    }

    public void requestLogisticsAreaList() {
        showProgress("logisticsAreaList");
        // Sends the md5 held in the data store along with the request.
        String param = PackagePostData.logisticsAreaList(MyApplication.getDataStore().logisticsAreaListMd5);
        netHelper.netPost("logisticsAreaList", MyApplication.baseUrl, param, LogisticsAreaListBean.class);
    }

}
