/*
 * Contract for one animated element: update advances its state and draw paints it.
 */
package com.tordalia.v360.kaolafm.view.voicefrequency.effect.base;

import android.graphics.Canvas;

public interface EffectElement {
    // 更新效果元素
    void update();

    // 绘制此效果元素
    void draw(Canvas canvas);
}
