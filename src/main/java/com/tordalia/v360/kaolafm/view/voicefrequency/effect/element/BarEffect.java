/*
 * Draws one column of a level meter as up to five square segments stacked upward from the bottom
 * edge, picking a new random level on every sixth update.
 */
package com.tordalia.v360.kaolafm.view.voicefrequency.effect.element;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tordalia.v360.kaolafm.view.voicefrequency.effect.base.BaseEffectElement;

public class BarEffect extends BaseEffectElement {
    private int height;
    private int maxBarHeight;
    private int segmentHeight;
    private int segmentGap;
    private int barLevel;
    private int left;

    private Paint paint = new Paint();

    public BarEffect(int originX, int barWidth) {
        super(originX, barWidth);
        // height takes the barWidth argument, and a segment is a fifth of two thirds of it. For
        // example, 90 gives maxBarHeight 60 and segmentHeight 12.
        height = barWidth;
        maxBarHeight = height * 2 / 3;
        segmentHeight = maxBarHeight / 5;
        segmentGap = segmentHeight / 2;
        this.paint.setColor(0xffffff);
    }

    public BarEffect(int left, int originX, int barWidth) {
        this(originX, barWidth);
        this.left = left;
    }

    public BarEffect(int left, int originX, int barWidth, int color) {
        this(left, originX, barWidth);
        this.color = color;
        this.paint.setColor(color);
    }

    //随机改变音柱数量
    int frameCounter = 0;

    /**
     * Picks a new level from 1 to 5 on every sixth call. Until then barLevel is 0, so draw paints
     * nothing.
     */
    public void update() {
        frameCounter++;
        if (frameCounter >= 6) {
            frameCounter = 0;
            barLevel = random.nextInt(5) + 1;
        }
    }

    public void draw(Canvas c) {
        // Segment i spans from height-(i+1)*segmentHeight to height-i*segmentHeight and is
        // segmentHeight wide from left. With height 90 and level 3, the tops are 78, 66 and 54.
        for (int i = 0; i < barLevel; i++) {
            c.drawRect(left, height - (i + 1) * segmentHeight,
                    left + segmentHeight, height - segmentHeight * i, paint);
        }
    }
}
