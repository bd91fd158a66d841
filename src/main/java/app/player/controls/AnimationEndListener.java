package app.player.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * At the end of a fade-out the view is hidden (GONE). VideoPlayerView passes kind 1.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final View view;
    public final int kind;

    public AnimationEndListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
