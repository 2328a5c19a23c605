/*
 * Shows a PDF from local storage in a viewer with a toolbar, opened at a given page. Callers
 * launch it through start, which packs title, path and page into intent extras. onCreate reads
 * them back, closes at once if the file is absent, and otherwise configures and loads the viewer.
 */
package ch.bk.voteinfo.vorlagen.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.screen.base.ClickDispatcher;
import ch.bk.voteinfo.R;
import contextwrapper.LocaleContext;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;

public class PdfActivity extends AppCompatActivity {

    /**
     * Extra keys are prefixed with the class's canonical name to keep them distinct from other
     * extra names.
     */
    public static final String EXTRA_TITLE = PdfActivity.class.getCanonicalName() + ".title";
    public static final String EXTRA_FILE = PdfActivity.class.getCanonicalName() + ".file";
    public static final String EXTRA_PAGE = PdfActivity.class.getCanonicalName() + ".page";
    /** The names the callers use for the file path and the page. */
    public static final String EXTRA_FILE_PATH = EXTRA_FILE;
    public static final String EXTRA_INDEX = EXTRA_PAGE;
    /** The ballot id some callers add; the viewer does not need it. */
    public static final String EXTRA_ID = PdfActivity.class.getCanonicalName() + ".id";
    /**
     * The aliases share the key strings, so a value put under EXTRA_VORLAGE is the one EXTRA_ID
     * names; onCreate reads neither.
     */
    public static final String EXTRA_VORLAGE = EXTRA_ID;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContext.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_pdf);
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        final String file = getIntent().getStringExtra(EXTRA_FILE);
        // A missing page extra falls back to 0, the first page.
        final int pageNr = getIntent().getIntExtra(EXTRA_PAGE, 0);

        // The file extra must be present, since the path goes straight into the File constructor.
        final File loadedFile = new File(file);
        if(!loadedFile.exists()){
            Log.e("PdfActivity", "file not found");
            finish();
        } else {
            final Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(title);
            toolbar.setNavigationOnClickListener(new ClickDispatcher(7, this));

            final PDFView.Configurator configurator = ((PDFView) findViewById(R.id.pdfView)).fromFile(loadedFile);
            // Every setting must be applied to the configurator before load(), which starts
            // rendering with them.
            configurator.defaultPage(pageNr);
            configurator.pageFitPolicy(FitPolicy.WIDTH);
            configurator.spacing(10);
            configurator.load();
        }
    }

    private void onNavigationClick(View view) {
        finish();
    }

    public static void start(Activity activity, String title, String pdfFile, int page) {
        // Launched for a result with request code 0, although this activity's code never calls
        // setResult.
        activity.startActivityForResult(new Intent(activity, PdfActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_FILE, pdfFile)
                .putExtra(EXTRA_PAGE, page),
                0);
    }

}
