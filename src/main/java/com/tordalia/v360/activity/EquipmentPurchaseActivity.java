/*
 * Shows the equipment purchase page in a web view, loading its URL from the app's init config.
 */
package com.tordalia.v360.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseWebActivity;
import com.tordalia.v360c.lushang.R;

public class EquipmentPurchaseActivity extends BaseWebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.menu_buygid));
        WebView webview = initWebView(R.id.weblayout);
        webview.loadUrl(MyApplication.getInitConfig().purchaseUrl);
        // PurchaseWebViewClient is given this activity and receives the web view's client
        // callbacks for the page.
        webview.setWebViewClient(new PurchaseWebViewClient(EquipmentPurchaseActivity.this));
    }

}
