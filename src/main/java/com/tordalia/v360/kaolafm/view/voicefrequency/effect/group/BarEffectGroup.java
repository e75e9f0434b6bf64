/*
 * Fills the group with barCount bar elements spaced evenly across the width.
 */
package com.tordalia.v360.kaolafm.view.voicefrequency.effect.group;

import com.tordalia.v360.kaolafm.view.voicefrequency.effect.base.EffectGroup;
import com.tordalia.v360.kaolafm.view.voicefrequency.effect.element.BarEffect;

public class BarEffectGroup extends EffectGroup {

    public BarEffectGroup(int width, int height, int barCount, int color,
                          boolean animated) {
        super(width, height, barCount, color, animated);
    }

    @Override
    protected void initElements() {
        for (int i = 0; i < barCount; i++) {
            elements
                    .add(new BarEffect(i * width / barCount,width,height, color));
        }
    }
}
