/*
 * Bridges an AppBarLayout to Compose state: every offset the app bar reports is boxed and written
 * into the shared MutableState, so composables reading it recompose with the current offset.
 */
package app.swiperefresh;

import androidx.compose.runtime.MutableState;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final MutableState offsetState;
    public AppBarOffsetListener(MutableState mutableState) {
        this.offsetState = mutableState;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        MutableState mutableState$delegate = this.offsetState;
        Intrinsics.checkNotNullParameter(mutableState$delegate, "$appBarOffset$delegate");
        mutableState$delegate.setValue(Integer.valueOf(i));
    }
}
