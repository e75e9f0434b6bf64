/*
 * When a SKU view gains focus, makes that SKU current in the order activity. It then refreshes the
 * main image, unit points, stock and quantity texts from it.
 */
package com.tordalia.v360.activity;

import android.view.View;

import com.tordalia.oxygen.log.Logger;

class SkuFocusChangeListener implements View.OnFocusChangeListener {

    private final ConfirmOrderActivity activity;

    SkuFocusChangeListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing. The view's tag must be an Integer index into itemSkuList.
        if (hasFocus) {
            Logger.debug("ConfirmOrderActivity", "position" + v.getTag());
            // 视图的tag保存对应Sku的位置
            activity.productSku = activity.productInfo.itemSkuList.get((Integer) v.getTag());
            // A null list entry leaves productSku null and every view unchanged.
            if (activity.productSku != null) {
                if (activity.productInfo.itemImgsList != null) {
                    activity.loadMainImage(activity.productInfo.itemImgsList);
                }

                activity.unitIntegral = activity.productSku.integral;
                activity.payIntegralText.setText("" + activity.unitIntegral);
                activity.stock = activity.productSku.stock;
                // With stock, quantity starts at 1 and the total equals one unit, so integral 200
                // shows "200". Without stock, quantity and paid points both show 0.
                if (activity.stock > 0) {
                    activity.productNumText.setText("1");
                    activity.integralText.setText("" + activity.unitIntegral);
                } else {
                    activity.productNumText.setText("0");
                    activity.payIntegralText.setText("0");
                }
            }
        }
    }

}
