/*
 * Turns the circular cover with an ObjectAnimator on the rotation property. pause cancels the
 * animator without touching rotation, so the view keeps its angle and the next start builds a new
 * animator from there; isRunning reads whether an animator exists.
 */
package com.tordalia.v360.kaolafm.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The player's disc: the track cover in a circle that turns while playing.
 */
public class MusicPlayView extends CircleImageView {
	private ObjectAnimator spin;

	public MusicPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Turns on from the angle where it stopped or paused, one turn in 20 s. */
	public void start() {
		// Cancels any running spin first, so calling start twice never leaves two animators
		// driving rotation.
		pause();
		// Starting from the current angle makes a resume seamless: paused at 90 degrees, it turns
		// from 90 to 450 and repeats.
		spin = ObjectAnimator.ofFloat(this, "rotation", getRotation(), getRotation() + 360f);
		spin.setDuration(20000);
		spin.setInterpolator(new LinearInterpolator());
		spin.setRepeatCount(ValueAnimator.INFINITE);
		spin.start();
	}

	/** Holds the disc at its angle. */
	public void pause() {
		if (spin != null) {
			spin.cancel();
			spin = null;
		}
	}

	/** Halts the disc and turns it back upright. */
	public void stop() {
		pause();
		setRotation(0f);
	}

	public boolean isRunning() {
		return spin != null;
	}

	public void setCover(String url) {
		// Universal Image Loader puts the image into this view, where it is then drawn clipped to
		// the circle.
		ImageLoader.getInstance().displayImage(url, this);
	}
}
