/*
 * Bundles three unrelated one-argument functions chosen by selector: one streams a voting day's
 * Vorlagen groups, one creates a cache interceptor for a context, and one builds the fade
 * transition for animated content. The selector is fixed at construction, and invoke casts its
 * argument to the type that branch expects, so a mismatched argument throws ClassCastException.
 */
package app.vote.overview;

import android.content.Context;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;

import ch.bk.voteinfo.model.vorlagenResponse.AbstimmTage;
import ch.ubique.libs.okhttp.cache.CacheInterceptor;

import com.annimon.stream.Stream;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Several single-argument callbacks in one class; selector picks the body.
public final class ContentTransitionFactory implements Function1 {
    /**
     * 0 and 1 pick the first two branches; every other value yields the transition.
     */
    public final int selector;

    public ContentTransitionFactory(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (selector) {
            case 0:
                AbstimmTage abstimmTag = (AbstimmTage) obj;
                Intrinsics.checkNotNullParameter(abstimmTag, "abstimmTag");
                return Stream.of(abstimmTag.getVorlagenGruppen());
            case 1:
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "context");
                return new CacheInterceptor(context);
            default:
                Intrinsics.checkNotNullParameter((AnimatedContentTransitionScope) obj, "$this$AnimatedContent");
                // With a content change at t=0, the old content fades out from 0 to 90 ms and the
                // new content fades in from 90 to 310 ms, so the two never overlap; both run from
                // or to alpha 0.
                EnterTransition enter = EnterExitTransitionKt.fadeIn(AnimationSpecKt.tween(220, 90, EasingKt.getFastOutSlowInEasing()), 0f);
                ExitTransition exit = EnterExitTransitionKt.fadeOut(AnimationSpecKt.tween(90, 0, EasingKt.getFastOutSlowInEasing()), 0f);
                return AnimatedContentKt.togetherWith(enter, exit);
        }
    }
}
