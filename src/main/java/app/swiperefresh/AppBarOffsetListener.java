package app.swiperefresh;

import M.h0_2;

import com.google.android.material.appbar.AppBarLayout;

import f7.k_2;

public final class AppBarOffsetListener implements AppBarLayout.f_2 {
    public final h0_2 offsetState;
    public AppBarOffsetListener(h0_2 mutableState) {
        this.offsetState = mutableState;
    }

    @Override
    public final void a(int i) {
        h0_2 mutableState$delegate = this.offsetState;
        k_2.e(mutableState$delegate, "$appBarOffset$delegate");
        mutableState$delegate.setValue(Integer.valueOf(i));
    }
}
