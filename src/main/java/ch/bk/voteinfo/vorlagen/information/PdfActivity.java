package ch.bk.voteinfo.vorlagen.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import ch.bk.voteinfo.res.IdRes;
import ch.bk.voteinfo.res.LayoutRes;
import ch.bk.voteinfo.util.LocaleWrapper;

import com.github.barteksc.pdfviewer.PDFView;

import commons.android.ui.base.BaseActivity;

import java.io.File;

public class PdfActivity extends BaseActivity {

    /**
     * The keys are prefixed with the canonical class name so they cannot clash with other extras
     * in the same intent.
     */
    private static final String EXTRA_TITLE = PdfActivity.class.getCanonicalName() + ".title";
    private static final String EXTRA_FILE = PdfActivity.class.getCanonicalName() + ".file";
    private static final String EXTRA_PAGE = PdfActivity.class.getCanonicalName() + ".page";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapping has to happen here, because the base context is attached once, before
        // onCreate.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(LayoutRes.activityPdf);
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        final String file = getIntent().getStringExtra(EXTRA_FILE);
        // Without a page extra, the viewer opens at page 0.
        final int pageNr = getIntent().getIntExtra(EXTRA_PAGE, 0);

        // The file extra must be set, since new File(null) throws NullPointerException. start()
        // sets all three extras.
        final File loadedFile = new File(file);
        // If the path does not exist, the activity closes at once and shows nothing. Only the log
        // records it.
        if(!loadedFile.exists()){
            Log.e("PdfActivity", "file not found");
            finish();
        } else {
            final Toolbar toolbar = findViewById(IdRes.toolbar);
            toolbar.setTitle(title);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);

            final PDFView.b configurator = ((PDFView) findViewById(IdRes.pdfView)).u(loadedFile);
            configurator.a(pageNr);
            configurator.c(com.github.barteksc.pdfviewer.n.b.WIDTH);
            configurator.d(10);
            configurator.b();
        }
    }

    private void onNavigationClick(View view) {
        finish();
    }

    public static void start(Activity activity, String title, String pdfFile, int page) {
        // The activity is started for a result with request code 0. This class never sets a
        // result.
        activity.startActivityForResult(new Intent(activity, PdfActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_FILE, pdfFile)
                .putExtra(EXTRA_PAGE, page),
                0);
    }

}
