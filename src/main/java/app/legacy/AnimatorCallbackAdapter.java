/*
 * Animator listener shared by several owners, where kind chooses what it touches. Kinds 0 and 1
 * clear a field on their target when an animation ends. Kind 2 notifies the target's listeners
 * when one starts. Kind 1 does nothing more on start, and every other case falls back to the
 * superclass.
 */
package app.legacy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.util.ArrayList;
import java.util.Iterator;

import v5.h_2;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    // Selects which kind of target this listener acts on.
    public final int kind;
    public final Object target;

    public AnimatorCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                ((ExpandableTransformationBehavior) target).c = null;
                break;
            case 1:
                BottomAppBar bar = (BottomAppBar) target;
                // getClass only dereferences the target, so a null target fails here with
                // NullPointerException.
                bar.getClass();
                bar.n0 = null;
                break;
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 1:
                ((BottomAppBar) target).getClass();
                break;
            case 2:
                super.onAnimationStart(animation);
                h_2 host = (h_2) target;
                ArrayList listeners = host.u;
                // Listeners are called only when the list exists and host.v is false, and each one
                // gets b called with the host.
                if (listeners != null && !host.v) {
                    Iterator it = listeners.iterator();
                    while (it.hasNext()) {
                        ((h2.c_2) it.next()).b(host);
                    }
                }
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
