/*
 * Animated meter view. A thread running AnimationRunnable calls drawFrame to update the effect,
 * then messages RedrawHandler, whose invalidate leads to onDraw painting the effect. The effect
 * comes from the subclass's createEffect, first on the first onDraw and again on each restart.
 * active starts from MyApplication.audioPlaying.
 */
package com.tordalia.v360.kaolafm.view.voicefrequency.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.kaolafm.view.voicefrequency.effect.base.EffectGroup;

@SuppressLint("NewApi")
public abstract class EffectAnimation extends View {
    private int barCount;

    protected final String logTag ="EffectAnimation";

    private int color = 0xffffffff;
    private boolean reversed = false;

    long startTime;

    protected EffectGroup effect;
    private Thread thread;

    boolean running = false;

    Handler redrawHandler = new RedrawHandler(this);

    private Runnable drawLoop = new AnimationRunnable(this);

    boolean active = false;

    public EffectAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.startTime = 0;

        // Attributes are read by index: 0 is the bar count, 1 the color, and 2 the reversed flag
        // that is passed to createEffect.
        TypedArray attributes = context.obtainStyledAttributes(attrs, com.tordalia.misc.res.Styleable.EffectAnimation);
        barCount = attributes.getInt(0, 0);
        color = attributes.getColor(1, 0xffffffff);
        reversed = attributes.getBoolean(2, false);
        attributes.recycle();

        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.active = MyApplication.audioPlaying;
    }

    public EffectAnimation(Context context) {
        super(context);
        this.startTime = 0;
    }

    public EffectAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.startTime = 0;
    }

    private void startAnimation() {
        this.running = false;
        // A bar count of 0, whether from a missing attribute or from the shorter constructors,
        // falls back to 4.
        if (barCount == 0) {
            barCount = 4;
        }
        effect = createEffect(barCount, color, reversed);
        // startTime is the reference point for the 500 ms run-out that the loop allows once the
        // view is inactive.
        this.startTime = System.currentTimeMillis();
        thread = new Thread(drawLoop);
        thread.start();
    }

    protected abstract EffectGroup createEffect(int barCount, int color, boolean reversed);

    public synchronized void restart() {
        // Interrupting the old thread ends its loop if it is sleeping between frames, and then a
        // fresh effect and thread are built.
        this.active = true;
        if (thread != null)
            thread.interrupt();
        startAnimation();
    }

    public void stop() {
        // Does not end the loop at once: resetting startTime lets frames run for another 500 ms.
        this.active = false;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.running = false;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (effect != null) {
            effect.draw(canvas);
        } else {
            // With no effect yet, starting the animation creates one, and the handler's later
            // invalidations draw it.
            startAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    final void drawFrame() {
        // Runs on the animation thread.
        if (effect != null) {
            effect.update();
        }
    }
}
