/*
 * Static helpers that start slide, fade and rotate animations on views. Each one builds a single
 * Animation and uses the caller's value as its duration in milliseconds. Each also sets fillAfter,
 * so the view stays at its end state after the run. The in helpers make the view visible first so
 * that it is drawn while moving, and some out helpers hide a view from an end listener. Calls are
 * made in pairs, in with out or up with down, on the same view.
 */
package com.torvedor.other.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.dravatec.activity.R;

public class AnimationUtil {

	public static void startRotateAnimation(Context context, View view) {

		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.anim_menu);
		view.startAnimation(anim);
	}

	public static void getFadeInAnimation(final ViewGroup vp, int during) {
		vp.setVisibility(View.VISIBLE);
		// Despite the name this slides rather than fades: Y starts at -1 times the view's own
		// height, fully above its laid-out spot, and ends at 0.
		Animation transAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);

		transAnim.setFillAfter(true);
		transAnim.setDuration(during);

		vp.startAnimation(transAnim);
	}

	public static void getFadeOutAnimation(final ViewGroup parent,
			ViewGroup vp, int during) {

		// Slides vp up by its full height; when the run ends, the listener hides parent, not vp.
		Animation transAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);

		transAnim.setFillAfter(true);
		transAnim.setDuration(during);
		transAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				parent.setVisibility(View.GONE);
			}
		});
		vp.startAnimation(transAnim);
	}

	public static void getParamInAnimation(ViewGroup vp, ViewGroup param,
			int during) {
		vp.setVisibility(View.VISIBLE);
		// Offsets are absolute pixels: a param 200 px tall starts vp 210 px above its place. If
		// param has not been laid out yet, getHeight() is 0 and vp drops only 10 px.
		Animation transAnim = new TranslateAnimation(0, 0,
				-(param.getHeight() + 10), 0);

		transAnim.setFillAfter(true);
		transAnim.setDuration(during);
		vp.startAnimation(transAnim);
	}

	public static void getParamOutAnimation(final ViewGroup parent,
			ViewGroup param, int during) {
		// param is marked GONE before the animation starts on parent; its getHeight() below still
		// returns the size from the last layout pass.
		param.setVisibility(View.GONE);
		Animation transAnim = new TranslateAnimation(0, 0, 0,
				-(param.getHeight() + 10));

		transAnim.setFillAfter(true);
		transAnim.setDuration(during);

		transAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		parent.startAnimation(transAnim);
	}

	public static void getParamOutAnimation(View view, ViewGroup param,
			int during) {

		// Moves view down by param's height and leaves it there, with no change to visibility.
		Animation transAnim = new TranslateAnimation(0, 0, 0,
				param.getHeight());
		transAnim.setFillAfter(true);
		transAnim.setDuration(during);

		view.startAnimation(transAnim);
	}

	public static void getAlphaInAnimation(final ViewGroup vp, int during) {
		vp.setVisibility(View.VISIBLE);
		AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
		alphaAnim.setFillAfter(true);
		alphaAnim.setDuration(during);
		vp.startAnimation(alphaAnim);
	}

	public static void getAlphaOutAnimation(final ViewGroup vp, int during) {
		// fillAfter keeps alpha at 0 until the end listener sets vp to GONE.
		AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
		alphaAnim.setFillAfter(true);
		alphaAnim.setDuration(during);
		alphaAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				vp.setVisibility(View.GONE);
			}
		});
		vp.startAnimation(alphaAnim);
	}

	public static void getRotateUpAnimation(View view, int during) {
		// The pivot is at half width and half height, so the view turns 180 degrees in place;
		// getRotateDownAnimation turns it from 180 back to 0.
		Animation rotateAnim = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		rotateAnim.setFillAfter(true);
		rotateAnim.setDuration(during);
		view.startAnimation(rotateAnim);
	}

	public static void getRotateDownAnimation(View view, int during) {
		Animation rotateAnim = new RotateAnimation(180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		rotateAnim.setFillAfter(true);
		rotateAnim.setDuration(during);

		view.startAnimation(rotateAnim);
	}

}
