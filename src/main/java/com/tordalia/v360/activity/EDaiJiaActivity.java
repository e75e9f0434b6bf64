/*
 * Menu screen with four actions, each a public method taking a View, the signature a layout
 * onClick handler needs. Two of them ask the server for a page URL under a tag and, once uiSuccess
 * gets the reply, open that URL in WebContainerActivity. The other two open a fixed web page or
 * the discount list screen directly, with no request.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.base.WebContainerActivity;
import com.tordalia.v360.bean.GetMessagePushUrlBean;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360c.lushang.R;

public class EDaiJiaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edaijia);
        setTitleText(getString(R.string.edaijia));
    }

    public void Discount(View v) {
        showProgress("grabCoupons");
        // The same tag serves as the progress key, the request key and the request parameter, and
        // uiSuccess matches it through threadName.
        String discount = PackagePostData.getMessagePushUrl("grabCoupons");
        postRequest("grabCoupons", discount, GetMessagePushUrlBean.class);
    }

    public void Friday(View v) {
        showProgress("cheersFriday");
        String friday = PackagePostData.getMessagePushUrl("cheersFriday");
        postRequest("cheersFriday", friday, GetMessagePushUrlBean.class);
    }

    public void FindDaijia(View v) {
        // Opens a fixed URL straight away, with no server round trip.
        Intent intent = new Intent(this, WebContainerActivity.class);
        intent.putExtra("title", getString(R.string.edaijia_find1));
        intent.putExtra("url", "http://h5.edaijia.cn/app/index.html?from=YOUR_PARTNER_ID");
        startActivity(intent);
    }

    public void MyDiscount(View v) {
        Intent intent = new Intent(this, EDaiJiaMyDiscountActivity.class);
        startActivity(intent);
    }

    @Override
    public void uiSuccess(NetMessageInfo msg) {
        super.uiSuccess(msg);
        // Putting the constant first keeps a null threadName from throwing, and the tag decides
        // which title goes with the returned URL.
        if ("grabCoupons".equals(msg.threadName)) {
            GetMessagePushUrlBean bean = (GetMessagePushUrlBean) msg.responsebean;
            Intent intent = new Intent(this, WebContainerActivity.class);
            intent.putExtra("title", getString(R.string.edaijia_discount));
            intent.putExtra("url", bean.url);
            startActivity(intent);
        } else if ("cheersFriday".equals(msg.threadName)) {
            GetMessagePushUrlBean bean = (GetMessagePushUrlBean) msg.responsebean;
            Intent intent = new Intent(this, WebContainerActivity.class);
            intent.putExtra("title", getString(R.string.edaijia_Friday));
            intent.putExtra("url", bean.url);
            startActivity(intent);
        }
    }
}
