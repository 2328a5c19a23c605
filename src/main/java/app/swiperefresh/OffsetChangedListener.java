package app.swiperefresh;

import M.h0_2;

import com.google.android.material.appbar.AppBarLayout;

import f7.k_2;

public final class OffsetChangedListener implements AppBarLayout.f_2 {

    public final h0_2 offsetState;

    public OffsetChangedListener(h0_2 offsetState) {
        this.offsetState = offsetState;
    }


    @Override
    public final void a(int i) {
        h0_2 offsetState = this.offsetState;
        k_2.e(offsetState, "$appBarOffset$delegate");
        offsetState.setValue(i);
    }
}
