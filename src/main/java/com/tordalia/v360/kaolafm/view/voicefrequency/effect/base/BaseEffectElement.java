/*
 * Holds the state shared by bar-style effect elements: a horizontal origin, a bar width, a random
 * generator per element, and a color that subclasses set.
 */
package com.tordalia.v360.kaolafm.view.voicefrequency.effect.base;

import java.util.Random;

public abstract  class BaseEffectElement implements EffectElement {
    protected int originX;
    protected int barWidth;
    protected Random random;
    protected int color;

    public BaseEffectElement(int originX, int barWidth) {
        this.originX = originX;
        this.barWidth = barWidth;
        random = new Random();
    }
}
