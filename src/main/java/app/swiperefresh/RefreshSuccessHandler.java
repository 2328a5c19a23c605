package app.swiperefresh;

import M.h0_2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.bk.voteinfo.model.resultResponse.ResultGebiet;
import ch.ubique.libs.net.AsyncLoaderR;
import ch.ubique.libs.net.AuthenticatedAsyncLoader;
import ch.ubique.libs.net.Loader;
import ch.ubique.libs.net.auth.model.AuthResponse;

import java.util.List;

import q4.j_2;
import q4.s_2;

import results.ui.GebietClickCallback;
import results.ui.MunicipalityResultAdapter;

import w.j0_2;

import w4.h_2;

import y4.b_2;

public final class RefreshSuccessHandler implements SwipeRefreshLayout.e_2, AsyncLoaderR.ResultCallback, GebietClickCallback, b_2.a_2 {
    // Selects which of the merged callback bodies runs.
    public final int kind;
    public final Object owner;
    public final Object payload;

    public RefreshSuccessHandler(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }


    @Override
    public boolean a() {
        boolean result = true;
        if (((Number) ((h0_2) this.payload).getValue()).intValue() == 0 && ((j0_2) this.owner).a_5.e() <= 0) {
            result = false;
        }
        return result;
    }


    @Override
    public void onClick() {
        ((MunicipalityResultAdapter) this.owner).gebietClickListener.onGebietClicked((ResultGebiet) this.payload);
    }

    @Override
    public Object g() {
        return ((h_2) this.owner).c.K((j_2) (s_2) this.payload);
    }

    @Override
    public void onResult(Object result0, Object result1) {
        if (this.kind != 1) {
            Bitmap bitmap = (Bitmap) result0;
            Loader loader = (Loader) result1;
            ImageView imageView = (ImageView) this.payload;
            Object tag = imageView.getTag();
            if (((Integer) this.owner).equals(tag)) {
                imageView.setImageBitmap(bitmap);
                return;
            }
            return;
        }
        AuthenticatedAsyncLoader.succeedWaitingLoaders((AuthenticatedAsyncLoader) this.owner, (List) this.payload, (AuthResponse) result0, (Loader) result1);
    }
}
