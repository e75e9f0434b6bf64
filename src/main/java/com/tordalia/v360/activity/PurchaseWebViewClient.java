package com.tordalia.v360.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PurchaseWebViewClient extends WebViewClient {

    private final EquipmentPurchaseActivity activity;

    PurchaseWebViewClient(EquipmentPurchaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Every link with a "//" is taken out of the WebView: the segment after the first "//" is used
     * as an item id and opened externally. Returning true stops the WebView loading the original
     * URL; a link without "//" (mailto:, javascript:) is left to the WebView.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String purchaseUrl;
        String[] strs = url.split("//");
        if (strs.length < 2)
            return false;
        String id = strs[1];
        purchaseUrl = "http://h5.m.taobao.com/awp/core/detail.htm?id=";
        purchaseUrl += id;
        Log.i(activity.className, purchaseUrl);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(purchaseUrl));
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        activity.startActivity(i);
        return true;
    }

}
