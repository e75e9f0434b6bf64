/*
 * Concrete animation view whose effect is a BarEffectGroup sized to the view's current width and
 * height.
 */
package com.tordalia.v360.kaolafm.view.voicefrequency.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tordalia.v360.kaolafm.view.voicefrequency.effect.base.EffectGroup;
import com.tordalia.v360.kaolafm.view.voicefrequency.effect.group.BarEffectGroup;

public class MusicAnimation extends EffectAnimation {

    public MusicAnimation(Context context) {
        super(context);
    }

    public MusicAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected EffectGroup createEffect(int barCount, int color,
                                       boolean reversed) {
        int width = getWidth();
        int height = getHeight();
        // Width and height are read at call time, so the group matches the size when the animation
        // starts, and a restart after a resize rebuilds it.
        return new BarEffectGroup(width, height, barCount, color, reversed);
    }

}
