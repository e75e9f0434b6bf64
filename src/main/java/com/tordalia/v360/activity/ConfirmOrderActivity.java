/*
 * Lets the user confirm an integral-priced purchase of one product. It shows the product and its
 * SKU chips from the launching intent, loads the user's saved delivery address from the server,
 * and submits the order. Tapping a SKU chip selects it, which sets the unit integral and the stock
 * cap used by the quantity buttons and by buildSkuItems. The address comes either from the
 * userDetail reply or from a LogisticsAreaChangeEvent posted by EditAddressActivity, and both
 * paths fill the same consignee fields that isOrderIncomplete checks. Network replies come back
 * through uiSuccess, picked out by the request tag.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.ConfirmOrderBean;
import com.tordalia.v360.bean.ProductDetailBean;
import com.tordalia.v360.bean.SkuItem;
import com.tordalia.v360.bean.UserDetailBean;
import com.tordalia.v360.event.LogisticsAreaChangeEvent;
import com.tordalia.v360.event.OrderCompletedEvent;
import com.tordalia.v360.util.base64.AddressTextUtils;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360.utils.ToastUtils;
import com.tordalia.v360.view.XCFlowLayout;
import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    private ImageView productImage;
    private TextView editAddressText;
    private RelativeLayout showAddressLayout;
    private TextView nameText;
    private TextView peopleNameText;
    private TextView peoplePhoneText;
    private TextView peopleAddressText;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(
            ImageScaleType.IN_SAMPLE_INT).build();

    /**
     * Read from the serializable "productinfo" extra; if it is missing, no name is shown and no
     * SKU chips are built.
     */
    ProductDetailBean.ProductInfo productInfo;
    /**
     * Stays null until a SKU chip gains focus.
     */
    ProductDetailBean.ItemSku productSku;
    private XCFlowLayout flowLayout;
    TextView productNumText;
    TextView payIntegralText;
    TextView integralText;
    /**
     * Holds 0 until a SKU is selected, then 1 if that SKU has any stock and 0 if not, so it caps
     * the quantity rather than holding the real stock count.
     */
    int stock = 0;
    /**
     * Rebuilt from scratch on every order tap by buildSkuItems.
     */
    ArrayList<SkuItem> skuItems = new ArrayList<SkuItem>();
    /**
     * Integral price of one unit of the selected SKU, copied from it on focus.
     */
    long unitIntegral = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_order_activity);
        setTitleText(getString(R.string.confirm_order));
        // Registered for the whole life of the activity, paired with the unregister in onDestroy,
        // so onEvent still runs while EditAddressActivity is on top.
        EventBus.getDefault().register(this);

        initViews();

        // Runs after initViews because uiSuccess writes to the address views that initViews looks
        // up.
        requestUserDetail();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Takes the address from EditAddressActivity exactly as entered, without the decoding the
     * userDetail path applies. It also sets orderSource, so an order can pass isOrderIncomplete
     * even when userDetail returned no saved address. Clearing needSaveAddress means a later edit
     * from this screen only posts an event and does not save to the server.
     */
    public void onEvent(LogisticsAreaChangeEvent event) {
        consigneeName = event.userName;
        addrAreaId = event.addrAreaId;
        addressDetail = event.addrDetail;
        consigneeMobile = event.mobile;
        addressShortDes = event.addressShortDes;

        editAddressText.setVisibility(View.GONE);
        showAddressLayout.setVisibility(View.VISIBLE);
        orderSource = MyApplication.getDataStore().phoneNum;

        peopleNameText.setText(consigneeName);
        peoplePhoneText.setText(consigneeMobile);
        peopleAddressText.setText(addressShortDes + " " + addressDetail);

        needSaveAddress = false;
    }

    private void initViews() {
        productImage = (ImageView) findViewById(R.id.product_img);
        editAddressText = (TextView) findViewById(R.id.edit_address);
        showAddressLayout = (RelativeLayout) findViewById(R.id.show_address);
        nameText = (TextView) findViewById(R.id.name);
        peopleNameText = (TextView) findViewById(R.id.people_name);
        integralText = (TextView) findViewById(R.id.integral);
        peoplePhoneText = (TextView) findViewById(R.id.people_phone);
        peopleAddressText = (TextView) findViewById(R.id.people_address);

        productNumText = (TextView) findViewById(R.id.product_num);
        payIntegralText = (TextView) findViewById(R.id.pay_integral);
        findViewById(R.id.address_layout).setOnClickListener(this);
        findViewById(R.id.order).setOnClickListener(this);
        findViewById(R.id.minus).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);

        if (getIntent() != null) {
            Logger.debug("data", "---1----");
            productInfo = (ProductDetailBean.ProductInfo) getIntent().getSerializableExtra(
                    "productinfo");
            if (productInfo != null) {

                nameText.setText(productInfo.singleName);

                // Each SKU in the list becomes one chip, and a chip's tag is its index into this
                // same list.
                if (productInfo.itemSkuList != null) {
                    addSkuViews(productInfo.itemSkuList);
                }
            }
        }
    }

    void loadMainImage(ArrayList<ProductDetailBean.Image> images) {
        if (images != null) {
            ProductDetailBean.Image tempImage = null;
            for (int i = 0; i < images.size(); i++) {
                tempImage = images.get(i);
                if (tempImage.isMain.equals("1")) {
                    break;
                }
            }
            if (tempImage != null && !TextUtils.isEmpty(tempImage.url)) {
                Logger.info("imagsP", "url = " + tempImage.url);
                imageLoader.displayImage(tempImage.url, productImage, displayOptions);

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minus:// subtract number
                // The displayed text is the only store of the quantity, so it is parsed back on
                // every tap, and non-numeric text would throw NumberFormatException.
                int snumtemp = Integer.parseInt(productNumText.getText().toString().trim());
                // The quantity never drops below 1: at 1, 1 - 1 > 0 is false and nothing changes.
                if (snumtemp - 1 > 0) {
                    snumtemp = snumtemp - 1;
                    productNumText.setText("" + snumtemp);
                    // The total is the quantity times the unit price, worked out as a long; for
                    // example, 2 × 150 = 300.
                    payIntegralText.setText("" + snumtemp * unitIntegral);
                }
                break;
            case R.id.add:// add number
                int anumtemp = Integer.parseInt(productNumText.getText().toString().trim());
                // Because stock is at most 1, the quantity cannot rise past 1: at 1, 1 + 1 <= 1 is
                // false.
                if (anumtemp + 1 <= stock) {
                    anumtemp = anumtemp + 1;
                    productNumText.setText("" + anumtemp);
                    payIntegralText.setText("" + anumtemp * unitIntegral);
                }
                break;
            case R.id.address_layout:
                Intent intent = new Intent(ConfirmOrderActivity.this,
                        EditAddressActivity.class);
                // With modifyType 2, EditAddressActivity saves to the server only when isNeedSave
                // is true; otherwise it just posts the edited address back. The fields below may
                // still be null if userDetail has not answered.
                intent.putExtra("modifyType", 2);
                UserDetailBean addressInfo = new UserDetailBean();
                addressInfo.addrAreaId = addrAreaId;
                addressInfo.consigneeAddrDetail = addressDetail;
                addressInfo.consigneeMobile = consigneeMobile;
                addressInfo.consigneeName = consigneeName;
                addressInfo.addressShortDes = addressShortDes;
                intent.putExtra("addressInfo", addressInfo);
                intent.putExtra("isNeedSave", needSaveAddress);
                startActivity(intent);

                break;
            case R.id.order:
                // The list is rebuilt first so that the empty check below sees the current
                // quantity and SKU.
                buildSkuItems();
                // The address check comes before the empty-SKU check, and both early returns skip
                // super.onClick.
                if (isOrderIncomplete()) {
                    ToastUtils.showToast(this, "订单信息不完整！", Toast.LENGTH_SHORT);
                    return;
                }
                if (skuItems.size() == 0) {
                    ToastUtils.showToast(this, "选择商品不能为空！", Toast.LENGTH_SHORT);
                    return;
                }
                submitOrder();
                break;
        }
        super.onClick(v);

    }

    /**
     * Builds at most one item. Since stock is above 0 only after a chip has gained focus,
     * productSku is non-null whenever it is read here. A quantity above stock leaves the list
     * empty, and the order tap then shows the empty-selection toast.
     */
    private void buildSkuItems() {
        skuItems.clear();
        int requestNum = Integer.parseInt(productNumText.getText().toString().trim());
        if (stock > 0 && requestNum <= stock) {
            SkuItem sku = new SkuItem();
            sku.purchaseQty = requestNum;
            sku.integral = unitIntegral;
            sku.itemId = productSku.itemId;
            sku.itemSkuId = productSku.id;
            skuItems.add(sku);
        }
    }

    private void addSkuViews(ArrayList<ProductDetailBean.ItemSku> sku) {
        flowLayout = (XCFlowLayout) findViewById(R.id.flowlayout);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Margins and padding here are raw pixel values, not dp.
        lp.leftMargin = 15;
        lp.rightMargin = 15;
        lp.topMargin = 5;
        lp.bottomMargin = 5;

        for (int i = 0; i < sku.size(); i++) {
            TextView tv = new TextView(this);
            tv.setFocusable(true);
            tv.setClickable(true);
            // Being focusable in touch mode makes the first tap give the chip focus, so focus acts
            // as the selection and the selector background shows which chip is chosen.
            tv.setFocusableInTouchMode(true);
            tv.setPadding(20, 10, 20, 10);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.attrval_text_selector);
            tv.setText(AppUtils.getSubstringAfterColon(sku.get(i).attrVal));
            tv.setTag(i);
            tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The tag is an index into productInfo.itemSkuList, which is the same list
                        // passed to addSkuViews from initViews, so the indices line up.
                        productSku = productInfo.itemSkuList.get((Integer) v.getTag());
                        Logger.debug("item", "---position.getSku()---"
                                + productInfo.itemSkuList.get((Integer) v.getTag()));
                        unitIntegral = productSku.integral;
                        stock = productSku.stock > 0 ? 1 : 0;
                        integralText.setText("" + productSku.integral);
                        payIntegralText.setText("" + productSku.integral);
                    }
                }
            });
            flowLayout.addView(tv, lp);
        }
    }

    /**
     * These six fields are filled either by the userDetail reply or by onEvent, and all of them
     * must be non-empty before an order is sent.
     */
    private String orderSource;
    private String consigneeName;
    private String consigneeMobile;
    private String addressShortDes;
    private String addrAreaId;
    private String addressDetail;

    /**
     * Set to true only when userDetail returned an incomplete address, and passed to
     * EditAddressActivity as isNeedSave.
     */
    private boolean needSaveAddress = false;

    /**
     * Returns true if any of the six fields is null or empty. orderSource is the phone number from
     * the data store, and it is only set once an address has been accepted.
     */
    private boolean isOrderIncomplete() {
        return TextUtils.isEmpty(consigneeName)
                || TextUtils.isEmpty(orderSource)
                || TextUtils.isEmpty(addrAreaId)
                || TextUtils.isEmpty(addressShortDes)
                || TextUtils.isEmpty(addressDetail)
                || TextUtils.isEmpty(consigneeMobile);
    }

    private void requestUserDetail() {
        cancelRequest("userDetail");
        showProgress(null);
        String param = PackagePostData.userDetail(MyApplication.getDataStore().token,
                MyApplication.getDataStore().userId);
        // The "userDetail" tag is the threadName that uiSuccess matches to route the reply.
        netHelper.netPost("userDetail", MyApplication.baseUrl, param, UserDetailBean.class);
    }

    private void submitOrder() {
        cancelRequest("confirmOrder");
        showProgress(null);
        // The address is sent as the short description, a space, and the detail, which is the same
        // text shown in peopleAddressText.
        String param = PackagePostData.confirmOrder(MyApplication.getDataStore().token,
                MyApplication.getDataStore().userId, skuItems, orderSource, consigneeName, addrAreaId,
                addressShortDes + " " + addressDetail, consigneeMobile);
        netHelper.netPost("confirmOrder", MyApplication.baseUrl, param, ConfirmOrderBean.class);
    }

    @Override
    public void uiSuccess(NetMessageInfo msg) {
        super.uiSuccess(msg);
        if (msg.threadName.equals("userDetail")) {
            UserDetailBean bean = (UserDetailBean) msg.responsebean;
            // If any one of these fields is empty, the whole saved address is treated as missing,
            // and the user is prompted to enter one that will then be saved.
            if (TextUtils.isEmpty(bean.consigneeName)
                    || TextUtils.isEmpty(bean.consigneeMobile)
                    || TextUtils.isEmpty(bean.addressShortDes)
                    || TextUtils.isEmpty(bean.addrAreaId)
                    || TextUtils.isEmpty(bean.consigneeAddrDetail)) {
                showAddressLayout.setVisibility(View.GONE);
                editAddressText.setVisibility(View.VISIBLE);
                needSaveAddress = true;
            } else {
                needSaveAddress = false;
                editAddressText.setVisibility(View.GONE);
                showAddressLayout.setVisibility(View.VISIBLE);
                orderSource = MyApplication.getDataStore().phoneNum;
                // Text fields pass through AddressTextUtils.decode before display and submit;
                // addrAreaId is kept as received.
                consigneeName = AddressTextUtils.decode(bean.consigneeName);
                addrAreaId = bean.addrAreaId;
                addressDetail = AddressTextUtils.decode(bean.consigneeAddrDetail);
                consigneeMobile = AddressTextUtils.decode(bean.consigneeMobile);
                addressShortDes = AddressTextUtils.decode(bean.addressShortDes);
                peopleNameText.setText(consigneeName);
                peoplePhoneText.setText(consigneeMobile);
                peopleAddressText.setText(addressShortDes + " " + addressDetail);
            }

        } else if (msg.threadName.equals("confirmOrder")) {
            // Notifies any other subscribers that the order went through, then opens the success
            // screen; this activity itself is not finished.
            EventBus.getDefault().post(new OrderCompletedEvent());
            Intent intent = new Intent(this, OrderSuccessActivity.class);
            startActivity(intent);
        }
    }
}
