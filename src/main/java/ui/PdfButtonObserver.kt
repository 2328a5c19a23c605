package ui

import android.view.View
import androidx.lifecycle.Observer
import ch.bk.voteinfo.vorlagen.VorlageFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Shows the PDF button of the ballot screen while there is a PDF to open (the action that opens
 * it), except on the page [hiddenOnPage]; a tap runs the action.
 */
class PdfButtonObserver(
    private val fragment: VorlageFragment,
    private val hiddenOnPage: Int,
    private val fab: FloatingActionButton,
) : Observer<Runnable?> {
    override fun onChanged(value: Runnable?) {
        if (value == null) {
            fab.visibility = View.GONE
            fab.setOnClickListener(null)
        } else {
            fab.visibility = if (fragment.currentPage == hiddenOnPage) View.GONE else View.VISIBLE
            fab.setOnClickListener { value.run() }
        }
    }
}
