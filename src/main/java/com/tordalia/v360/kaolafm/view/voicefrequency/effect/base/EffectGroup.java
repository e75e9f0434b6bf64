/*
 * Owns a list of effect elements that a subclass builds once, and passes each update and draw call
 * to every element in list order. The constructor stores the size, bar count, color and animated
 * flag before it calls initElements, so subclasses can read those fields there.
 */
package com.tordalia.v360.kaolafm.view.voicefrequency.effect.base;

import android.graphics.Canvas;

import java.util.ArrayList;

public abstract class EffectGroup {
    protected ArrayList<BaseEffectElement> elements;
    protected int barCount = 0;
    protected int width;
    protected int height;
    protected int color = 0;
    protected boolean animated = false;

    public EffectGroup(int width, int height, int barCount, int color,
                       boolean animated) {
        this.elements = new ArrayList<>();
        this.width = width;
        this.height = height;
        this.barCount = barCount;
        this.color = color;
        this.animated = animated;
        this.initElements();
    }

    protected abstract void initElements();

    public void draw(Canvas canvas) {
        // An empty list means initElements added nothing, so both draw and update throw instead of
        // quietly painting nothing.
        if (elements.size() == 0) {
            throw new RuntimeException("请初在initScence的方法中加入效果元素!");
        }

        for (EffectElement e : elements) {
            e.draw(canvas);
        }
    }

    public void update() {
        if (elements.size() == 0) {
            throw new RuntimeException("请初在initScence的方法中加入效果元素!");
        }

        for (EffectElement e : elements) {
            e.update();
        }
    }
}
