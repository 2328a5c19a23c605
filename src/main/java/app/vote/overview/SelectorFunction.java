/*
 * Three fixed one-argument selectors chosen by a constructor value: a Gemeinde's name, a stream
 * over a voting day's Vorlagen groups, and an archive area's geo level.
 */
package app.vote.overview;

import ch.bk.voteinfo.model.archive.ArchivGebietOverview;
import ch.bk.voteinfo.model.vorlagenResponse.AbstimmTage;
import ch.bk.voteinfo.shared.gemeinden.Gemeinde;

import com.annimon.stream.Stream;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Several selector callbacks in one class; selector picks the body.
public final class SelectorFunction implements Function1 {
    public final int selector;

    public SelectorFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selectors 0 and 1 null-check their argument; any other value casts it straight to
        // ArchivGebietOverview.
        switch (selector) {
            case 0:
                Gemeinde it = (Gemeinde) obj;
                Intrinsics.checkNotNullParameter(it, "gemeinde");
                return it.getName();
            case 1:
                AbstimmTage abstimmTag = (AbstimmTage) obj;
                Intrinsics.checkNotNullParameter(abstimmTag, "abstimmTag");
                return Stream.of(abstimmTag.getVorlagenGruppen());
            default:
                return ((ArchivGebietOverview) obj).getGeoLevelLevel();
        }
    }
}
