package com.tordalia.v360.fragment;

import android.os.AsyncTask;

import com.tordalia.oxygen.log.JsonParser;
import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.bean.EDaiJiaCouponBean;

class CouponLoadTask extends AsyncTask<String, Void, String> {
    final EDaijiaMyDiscountFragment fragment;

    CouponLoadTask(EDaijiaMyDiscountFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs on a background thread. urls[0] is logged and passed on, and the resulting string goes
     * to onPostExecute.
     */
    @Override
    protected String doInBackground(String... urls) {
        Logger.log("NetloadTask", urls[0]);
        try {
            return com.github.kevinsawicki.http.HttpRequest.get(urls[0]).body();
        } catch (com.github.kevinsawicki.http.HttpRequest.HttpRequestException e) {
            // No connection: onPostExecute gets null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Logger.log("NetloadTask", "result:" + result);
        // The refresh indicator stops on every outcome, before parsing.
        fragment.pullContainer.onLoadComplete();
        EDaiJiaCouponBean bean = JsonParser.parse(result, EDaiJiaCouponBean.class);
        // Code "0" means success. The adapter is cleared for page 0, so a reload replaces the list;
        // later pages append.
        if (bean == null) {
            fragment.pullContainer.setEmptyText("网络异常，请稍后重试");
        } else if ("0".equals(bean.code)) {
            if (fragment.pullContainer.getCurrentPage() == 0) {
                fragment.adapter.clear();
            }
            if (!bean.data.isEmpty()) {
                for (EDaiJiaCouponBean.Coupon coupon : bean.data) {
                    fragment.adapter.getCoupons().add(coupon);
                }
                // One notify after the bulk add rather than one per coupon.
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.pullContainer.setEmptyText("您还没有优惠券哦");
            }
        } else {
            fragment.pullContainer.setEmptyText(bean.message);
        }
    }
}
