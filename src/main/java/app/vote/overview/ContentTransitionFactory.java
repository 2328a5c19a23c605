package app.vote.overview;

import android.content.Context;

import ch.bk.voteinfo.model.vorlagenResponse.AbstimmTage;
import ch.ubique.libs.okhttp.cache.CacheInterceptor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import u.F_2;
import u.I_2;
import u.Q_2;
import u.T_2;
import u.o_2;

import v.l_2;

// Several single-argument callbacks in one class; selector picks the body.
public final class ContentTransitionFactory implements Function1 {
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
                return b4.d_2.g(abstimmTag.getVorlagenGruppen());
            case 1:
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "context");
                return CacheInterceptor.Provider.get(context);
            default:
                Intrinsics.checkNotNullParameter((o_2) obj, "$this$AnimatedContent");
                Q_2 enter = I_2.a(l_2.c(220, 90, null, 4), 2);
                T_2 exit = I_2.b(l_2.c(90, 0, null, 6), 2);
                return new F_2(enter, exit);
        }
    }
}
