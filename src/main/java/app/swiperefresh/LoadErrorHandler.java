package app.swiperefresh;

import app.archive.ui.ArchiveCallback;
import app.canton.map.CallbackAdapter;
import app.komponent.KomponentAdapter;
import app.komponent.PdfCallbackViewModel;
import app.komponent.VoteDetailFragment;
import information.item.FileDownloadRequest;

import preresult.PreResultLoadTask;

import results.ui.GebietClickCallback;
import results.ui.GebietResultAdapter;
import results.ui.ResultDetailFragment;

import voteinfo.api.PdfFileLoader;

import B.H_2;

import M.h0_2;

import X4.d_2;
import X4.i;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.bk.voteinfo.model.resultResponse.ResultGebiet;
import ch.bk.voteinfo.model.vorlageDetailResponse.KomponentResponse;
import ch.ubique.libs.net.AsyncLoaderR;
import ch.ubique.libs.net.AuthenticatedAsyncLoader;
import ch.ubique.libs.net.CachedFileLoader;
import ch.ubique.libs.net.Loader;

import f7.k_2;

import java.io.File;
import java.util.List;

import t6.h_2;

public final class LoadErrorHandler implements SwipeRefreshLayout.e_2, d_2, AsyncLoaderR.ErrorCallback, AsyncLoaderR.ResultCallback, GebietClickCallback {
    // Selects which of the merged callback bodies runs.
    public final int kind;
    public final Object owner;
    public final Object payload;

    public LoadErrorHandler(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }


    @Override
    public boolean a() {
        if (((Number) ((h0_2) this.payload).getValue()).intValue() != 0) {
            return true;
        }
        H_2 listState = (H_2) this.owner;
        if (listState.g() <= 0 && listState.h() <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick() {
        ((GebietResultAdapter) this.owner).gebietClickListener.onGebietClicked((ResultGebiet) this.payload);
    }

    @Override
    public void c(i task) {
        switch (this.kind) {
            default:
                ((h_2) this.owner).a((Intent) this.payload);
                return;
            case 1:
                StringBuilder sb = (StringBuilder) this.owner;
                k_2.e(sb, "$pushTokenAndVersionText");
                k_2.e(task, "task");
                String str = (String) task.j();
                if (str != null) {
                    String substring = str.substring(0, 7);
                    k_2.d(substring, "substring(...)");
                    sb.append(substring);
                    sb.append(" / ");
                }
                sb.append("2.3.0");
                String versionText = sb.toString();
                ((TextView) this.payload).setText(versionText);
                return;
        }
    }

    @Override
    public void onError(Exception e) {
        AuthenticatedAsyncLoader.handleLoadError((AuthenticatedAsyncLoader) this.owner, (CachedFileLoader) this.payload, e);
    }

    @Override
    public void onResult(Object obj, Object obj2) {
        switch (this.kind) {
            default:
                List<Bitmap> list = (List) obj;
                PdfFileLoader pdfLoader = (PdfFileLoader) obj2;
                ResultDetailFragment resultDetailFragment = (ResultDetailFragment) this.owner;
                k_2.e(resultDetailFragment, "this$0");
                KomponentResponse komponentResponse = (KomponentResponse) this.payload;
                k_2.e(komponentResponse, "$component");
                k_2.e(pdfLoader, "loader1");
                KomponentAdapter komponentAdapter = resultDetailFragment.componentAdapter;
                if (komponentAdapter != null) {
                    File destinationFile = pdfLoader.getDestinationFile();
                    ArchiveCallback archiveCallback = new ArchiveCallback(12, resultDetailFragment);
                    komponentAdapter.updatePdfPages(komponentResponse, destinationFile, list, archiveCallback);
                    resultDetailFragment.loaders.remove(komponentResponse);
                    return;
                } else {
                    k_2.j("komponentListAdapter");
                    throw null;
                }
            case 3:
                List<Bitmap> list2 = (List) obj;
                PdfFileLoader pdfLoader2 = (PdfFileLoader) obj2;
                VoteDetailFragment voteDetailFragment = (VoteDetailFragment) this.owner;
                k_2.e(voteDetailFragment, "this$0");
                KomponentResponse komponentResponse2 = (KomponentResponse) this.payload;
                k_2.e(komponentResponse2, "$component");
                k_2.e(pdfLoader2, "loader1");
                ((PdfCallbackViewModel) voteDetailFragment.sharedViewModel.getValue()).callback.setValue(new PreResultLoadTask(voteDetailFragment, 3, pdfLoader2));
                KomponentAdapter komponentAdapter2 = voteDetailFragment.componentAdapter;
                if (komponentAdapter2 != null) {
                    File destinationFile2 = pdfLoader2.getDestinationFile();
                    CallbackAdapter callbackAdapter = new CallbackAdapter(9, voteDetailFragment);
                    komponentAdapter2.updatePdfPages(komponentResponse2, destinationFile2, list2, callbackAdapter);
                    voteDetailFragment.loaders.remove(komponentResponse2);
                    return;
                } else {
                    k_2.j("komponentListAdapter");
                    throw null;
                }
            case 4:
                Bitmap bitmap = (Bitmap) obj;
                Loader loader = (Loader) obj2;
                FileDownloadRequest fileDownloadRequest = (FileDownloadRequest) this.owner;
                fileDownloadRequest.getClass();
                ImageView imageView = (ImageView) this.payload;
                if (imageView.getTag() == fileDownloadRequest) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setTag(null);
                    return;
                }
                return;
        }
    }
}
