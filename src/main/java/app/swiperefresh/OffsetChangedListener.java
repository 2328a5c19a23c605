/*
 * Writes each offset an AppBarLayout reports into a Compose MutableState, so readers see the
 * latest offset; a null state fails the Kotlin non-null check before anything is written.
 */
package app.swiperefresh;

import androidx.compose.runtime.MutableState;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

public final class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

    public final MutableState offsetState;

    public OffsetChangedListener(MutableState offsetState) {
        this.offsetState = offsetState;
    }


    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        MutableState offsetState = this.offsetState;
        Intrinsics.checkNotNullParameter(offsetState, "$appBarOffset$delegate");
        offsetState.setValue(i);
    }
}
