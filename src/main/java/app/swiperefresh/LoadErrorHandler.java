/*
 * Bundles several unrelated callbacks behind one owner, kind and payload triple: a pull-to-refresh
 * gate for a lazy list under an app bar, a click that opens an area result, a push-token text
 * builder, and loader results that place downloaded PDF pages into a fragment's adapter or set a
 * fetched bitmap. The kind value picks the branch in onComplete and onResult, and the caller must
 * pass an owner and payload of the types that branch casts to, or a ClassCastException follows.
 */
package app.swiperefresh;

import app.archive.ui.MultiCallback;
import app.canton.map.CallbackAdapter;
import app.komponent.KomponentAdapter;
import app.komponent.PdfCallbackViewModel;
import app.komponent.VoteDetailFragment;
import information.item.FileDownloadRequest;

import backgroundtasks.PreResultLoadTask;

import results.ui.GebietClickCallback;
import results.ui.GebietResultAdapter;
import results.ui.VorlageDetailFragment;

import voteinfo.api.PdfLoader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.view.View;
import android.widget.TextView;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.bk.voteinfo.model.resultResponse.ResultGebiet;
import ch.bk.voteinfo.model.vorlageDetailResponse.KomponentResponse;
import ch.ubique.libs.net.AsyncLoaderR;
import ch.ubique.libs.net.Loader;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;

public final class LoadErrorHandler implements SwipeRefreshLayout.OnChildScrollUpCallback, OnCompleteListener<String>, AsyncLoaderR.ResultCallback, GebietClickCallback {
    // Selects which of the merged callback bodies runs.
    public final int kind;
    /**
     * Receiver of the work, whose type depends on the callback and kind: a list state, adapter,
     * builder, fragment or download request.
     */
    public final Object owner;
    /**
     * Second value the branch needs: the app bar offset state, a result area, a TextView, a
     * component or an ImageView.
     */
    public final Object payload;

    public LoadErrorHandler(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }


    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        // A nonzero app bar offset means the bar is not at rest, so the list is reported as
        // scrollable and the swipe cannot start a refresh.
        if (((Number) ((MutableState) this.payload).getValue()).intValue() != 0) {
            return true;
        }
        LazyListState listState = (LazyListState) this.owner;
        // With the bar at rest, refresh is allowed only at the very top, where the first item
        // index and its scroll offset are both 0; index 2 or offset 15 returns true.
        if (listState.getFirstVisibleItemIndex() <= 0 && listState.getFirstVisibleItemScrollOffset() <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick() {
        ((GebietResultAdapter) this.owner).gebietClickListener.navigateToResult((ResultGebiet) this.payload);
    }

    @Override
    public void onComplete(Task<String> task) {
        // Only kind 1 has a body; any other kind ignores the completed task.
        switch (this.kind) {
            case 1:
                StringBuilder sb = (StringBuilder) this.owner;
                Intrinsics.checkNotNullParameter(sb, "$pushTokenAndVersionText");
                Intrinsics.checkNotNullParameter(task, "task");
                String str = task.getResult();
                if (str != null) {
                    // Keeps the first seven characters of the result, and a shorter result makes
                    // substring throw; a result starting abcdefgh yields abcdefg / 2.3.0, while a
                    // null result yields just 2.3.0.
                    String substring = str.substring(0, 7);
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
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
    public void onResult(Object obj, Object obj2) {
        // Cases 3 and 4 match regardless of their order in the switch; every other kind, including
        // 1, runs the default branch for a result detail fragment.
        switch (this.kind) {
            default:
                List<Float> list = (List) obj;
                PdfLoader pdfLoader = (PdfLoader) obj2;
                VorlageDetailFragment resultDetailFragment = (VorlageDetailFragment) this.owner;
                Intrinsics.checkNotNullParameter(resultDetailFragment, "this$0");
                KomponentResponse komponentResponse = (KomponentResponse) this.payload;
                Intrinsics.checkNotNullParameter(komponentResponse, "$component");
                Intrinsics.checkNotNullParameter(pdfLoader, "loader1");
                KomponentAdapter komponentAdapter = resultDetailFragment.komponentListAdapter;
                // A null adapter raises Kotlin's uninitialized-property exception, so pages are
                // placed only once the fragment has built its list adapter.
                if (komponentAdapter != null) {
                    File destinationFile = pdfLoader.getDestinationFile();
                    MultiCallback archiveCallback = new MultiCallback(12, resultDetailFragment);
                    komponentAdapter.updatePdfPages(komponentResponse, destinationFile, list, archiveCallback);
                    // The component's entry leaves the fragment's loaders only after its pages
                    // were handed over; the throw path keeps it.
                    resultDetailFragment.getLoaders().remove(komponentResponse);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("komponentListAdapter");
                    throw null;
                }
            case 3:
                List<Float> list2 = (List) obj;
                PdfLoader pdfLoader2 = (PdfLoader) obj2;
                VoteDetailFragment voteDetailFragment = (VoteDetailFragment) this.owner;
                Intrinsics.checkNotNullParameter(voteDetailFragment, "this$0");
                KomponentResponse komponentResponse2 = (KomponentResponse) this.payload;
                Intrinsics.checkNotNullParameter(komponentResponse2, "$component");
                Intrinsics.checkNotNullParameter(pdfLoader2, "loader1");
                ((PdfCallbackViewModel) voteDetailFragment.getSharedViewModel()).getCallback().setValue(new PreResultLoadTask(voteDetailFragment, 3, pdfLoader2));
                KomponentAdapter komponentAdapter2 = voteDetailFragment.komponentListAdapter;
                if (komponentAdapter2 != null) {
                    File destinationFile2 = pdfLoader2.getDestinationFile();
                    CallbackAdapter callbackAdapter = new CallbackAdapter(9, voteDetailFragment);
                    komponentAdapter2.updatePdfPages(komponentResponse2, destinationFile2, list2, callbackAdapter);
                    voteDetailFragment.getLoaders().remove(komponentResponse2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("komponentListAdapter");
                    throw null;
                }
            case 4:
                Bitmap bitmap = (Bitmap) obj;
                Loader loader = (Loader) obj2;
                FileDownloadRequest fileDownloadRequest = (FileDownloadRequest) this.owner;
                fileDownloadRequest.getClass();
                ImageView imageView = (ImageView) this.payload;
                // Identity check: if the view was rebound to another request meanwhile, the bitmap
                // is dropped; on a match the tag is cleared so a later result for this request is
                // ignored.
                if (imageView.getTag() == fileDownloadRequest) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setTag(null);
                    return;
                }
                return;
        }
    }
}
