/*
 * Builds horizontal slide-in animations for a view entering from the left or right edge of its
 * parent. createAnimation maps each direction to a translation that is either a short accelerating
 * motion or a long bouncing one. RANDOM is first resolved to one of the four concrete directions.
 */
package com.tappx.ui.view;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import com.tappx.sdk.core.BounceEaseOut;

import java.util.Random;

public class SlideAnimations {

	public static final int DURATION_SHORT = 800;
	public static final int DURATION_LONG = 1500;

	/**
	 * The pool that RANDOM picks from. RANDOM itself is left out, so resolving it never returns
	 * RANDOM again.
	 */
	private static final SlideDirection[] DIRECTIONS = new SlideDirection[]{
			SlideDirection.FROM_LEFT, SlideDirection.FROM_RIGHT,
			SlideDirection.FROM_LEFT_BOUNCE, SlideDirection.FROM_RIGHT_BOUNCE
	};

	private static final Random random = new Random();

	public static Animation createAnimation(SlideDirection direction) {
		if (direction == SlideDirection.RANDOM) {
			direction = randomDirection();
		}
		Animation anim = null;
		// A direction with no case here leaves anim null, and null is returned as is.
		switch (direction) {
			case FROM_LEFT:
				anim = slideFromLeft(new AccelerateInterpolator(), DURATION_SHORT);
				break;
			case FROM_RIGHT:
				anim = slideFromRight(new AccelerateInterpolator(), DURATION_SHORT);
				break;
			case FROM_LEFT_BOUNCE:
				anim = slideFromLeft(new BounceEaseOut(), DURATION_LONG);
				break;
			case FROM_RIGHT_BOUNCE:
				anim = slideFromRight(new BounceEaseOut(), DURATION_LONG);
				break;
		}
		return anim;
	}

	static SlideDirection randomDirection() {
		int index = random.nextInt(DIRECTIONS.length);
		return DIRECTIONS[index];
	}

	private static Animation slideFromRight(Interpolator interpolator, int duration) {
		// Moves from one full parent width to the right (x offset +1) to its resting place, with y
		// staying at 0.
		Animation slide = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		slide.setDuration(duration);
		slide.setInterpolator(interpolator);
		return slide;
	}

	private static Animation slideFromLeft(Interpolator interpolator, int duration) {
		Animation slide = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		slide.setDuration(duration);
		slide.setInterpolator(interpolator);
		return slide;
	}

}
