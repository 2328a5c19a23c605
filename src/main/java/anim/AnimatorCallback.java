package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ch.bk.voteinfo.view.FastScroller;

/**
 * Animation end listener; {@code kind} 2: the fast scroller's bubble has faded out, so it is hidden.
 */
public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimatorCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FastScroller scroller = (FastScroller) target;
        scroller.bubble.setVisibility(View.INVISIBLE);
        scroller.animatorSet = null;
    }
}
