/*
 * A recycler row for one PDF page. On bind it sizes the ImageView from the screen width and the
 * page's ratio, clears the old image and tags the view with this item. It then starts an
 * AsyncLoader whose background work and result callback both get the ImageView. A tap goes through
 * a ClickDispatcher built with this item.
 */
package information.item;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import app.screen.base.ClickDispatcher;
import app.settings.listeners.BackgroundLoader;
import app.swiperefresh.LoadErrorHandler;
import ch.bk.voteinfo.R;
import ch.ubique.libs.net.AsyncLoader;
import ch.ubique.libs.view.recycler.BasicItem;
import ch.ubique.libs.view.recycler.BasicViewHolder;

/**
 * One rendered page of a downloaded PDF. The page is rendered off the main thread when bound;
 * a tap opens the file at this page.
 */
public final class FileDownloadRequest extends BasicItem {
    public final File file;
    public final int pageIndex;
    /**
     * The row id is the page index.
     */
    public final int id;
    public final float yInPixels;
    public final PdfLoadingItem.PdfProgressListener listener;

    /**
     * @param yInPixels the page's height per unit of width
     */
    public FileDownloadRequest(File old, int newPageIndex, float yInPixels, PdfLoadingItem.PdfProgressListener loadingListener) {
        this.file = old;
        this.pageIndex = newPageIndex;
        this.id = newPageIndex;
        this.yInPixels = yInPixels;
        this.listener = loadingListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pdf_page;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void bindView(BasicViewHolder holder) {
        ImageView page = holder.findViewById(R.id.pdf_page);
        int width = holder.getView().getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = page.getLayoutParams();
        // Example: a 1080 px wide screen and a ratio of 1.414 give a height of 1527 px after
        // truncation.
        params.height = (int) (width * yInPixels);
        page.setLayoutParams(params);
        // A recycled holder still shows the previous page's bitmap; clearing it leaves the row
        // blank until the new page arrives.
        page.setImageBitmap(null);
        page.setTag(this);
        new AsyncLoader()
                .setResultCallback(new LoadErrorHandler(this, 4, page))
                .load(new BackgroundLoader(this, 1, page));
        holder.getView().setOnClickListener(new ClickDispatcher(9, this));
    }
}
