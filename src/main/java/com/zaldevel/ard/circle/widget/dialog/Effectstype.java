package com.zaldevel.ard.circle.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import app.circle.main.core.widget.dialog.loading.LoadingMetrics;

/**
 * The animations of dialogs and a few views: getAnimator().start(view) plays one on the view.
 */
public enum Effectstype {
    /** A dialog opening: grows from a quarter of its size while fading in. */
    Zoom,
    /** A dialog refusing a tap: shakes sideways. */
    Shake,
    /** A dialog opening: slides up from the bottom while fading in. */
    SlideBottom,
    /** The loading widget's shadow: runs across the loading image, over and over. */
    MoveH,
    /** The publish hint: bobs up and down, over and over. */
    MoveV,
    /** The publish button pressed: shrinks. */
    Zoom_Fabu1,
    /** The publish button released: grows back. */
    Zoom_Fabu2;

    public interface Effect {
        void start(View view);
    }

    public Effect getAnimator() {
        return this::play;
    }

    private void play(View view) {
        float density = view.getResources().getDisplayMetrics().density;
        Animator animator;
        switch (this) {
            case Zoom:
                animator = together(300,
                        ObjectAnimator.ofFloat(view, "scaleX", 0.25f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleY", 0.25f, 1f),
                        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
                break;
            case Shake:
                animator = ObjectAnimator.ofFloat(view, "translationX",
                        0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(700);
                break;
            case SlideBottom:
                animator = together(300,
                        ObjectAnimator.ofFloat(view, "translationY", 300 * density, 0),
                        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
                break;
            case MoveH:
                animator = repeat(ObjectAnimator.ofFloat(view, "translationX",
                        -LoadingMetrics.shadowWidth, LoadingMetrics.loadingWidth), ValueAnimator.RESTART, 1000);
                break;
            case MoveV:
                animator = repeat(ObjectAnimator.ofFloat(view, "translationY", 0, -6 * density),
                        ValueAnimator.REVERSE, 600);
                break;
            case Zoom_Fabu1:
                animator = together(300,
                        ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f),
                        ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f));
                break;
            default:
                animator = together(300,
                        ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f));
                break;
        }
        animator.start();
    }

    private static Animator together(long duration, Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        return set;
    }

    private static Animator repeat(ObjectAnimator animator, int mode, long duration) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(mode);
        animator.setDuration(duration);
        return animator;
    }
}
