package information.item;

import java.io.File;

import app.canton.map.ClickHandler;
import ch.bk.voteinfo.R;
import ch.ubique.libs.view.recycler.BasicItem;
import ch.ubique.libs.view.recycler.BasicViewHolder;

/**
 * A loaded PDF shown as one row (where pages are not rendered); a tap opens the file.
 */
public final class PdfLoadingItem extends BasicItem {

    /** Told which page of which file to open. */
    public interface PdfProgressListener {
        void onFileSelected(int index, String file);
    }

    public final File file;
    public final PdfProgressListener listener;

    public PdfLoadingItem(File file, PdfProgressListener loadingListener) {
        this.file = file;
        this.listener = loadingListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pdf_loading;
    }

    @Override
    public void bindView(BasicViewHolder holder) {
        holder.getView().setOnClickListener(new ClickHandler(10, this));
    }
}
