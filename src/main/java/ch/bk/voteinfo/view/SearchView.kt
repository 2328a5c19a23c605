/*
 * A search bar that inflates a layout holding an edit field, a hint overlay and a clear button.
 * Each edit fires the text watcher, which first sends the term to the analytics tracker and then
 * switches hint and clear button and notifies the registered listeners. Callers register by adding
 * to the public listener list.
 */
package ch.bk.voteinfo.view

import app.analytics.Analytics
import app.tracking.TrackingBuilder
import app.vote.overview.NavigationClickListener
import android.app.ActivityManager
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import ch.bk.voteinfo.R
import ch.ubique.libs.kt.extensions.dpToPx

class SearchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField
    val searchField: EditText
    private val hintView: TextView
    private val clearButton: ImageView

    val searchTextListeners: MutableList<SearchTextListener>

    init {
        // A plain list with no duplicate check, so a listener added twice is notified twice per
        // change.
        searchTextListeners = ArrayList()
        inflate(context, R.layout.view_search, this)
        searchField = findViewById(R.id.view_search_edit)
        hintView = findViewById(R.id.view_search_hint)
        clearButton = findViewById(R.id.view_search_clear)
        clearButton.setOnClickListener(NavigationClickListener(6, this))
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val searchTerm = s.toString()
                // Tracking is skipped during monkey test runs and when no tracker is configured,
                // but the visibility update below still runs.
                if (!ActivityManager.isUserAMonkey() && Analytics.tracker != null) {
                    val b = TrackingBuilder()
                    val search = TrackingBuilder.SearchBuilder(b)
                    search.searchTerm = searchTerm
                    search.send(Analytics.tracker)
                }
                updateHintVisibility(s.toString())
            }
        }
        searchField.addTextChangedListener(textWatcher)
        setBackgroundColor(ContextCompat.getColor(context, R.color.material_grey_100))
        // Two density-independent pixels converted to pixels for the current screen.
        elevation = resources.dpToPx(2)
    }

    /**
     * The hint and the clear button are always shown in opposite states: "" (length 0) shows the
     * hint and hides the clear button, "a" (length 1) hides the hint and shows the button. A null
     * argument changes nothing and notifies no one.
     */
    private fun updateHintVisibility(searchText: String?) {
        if (searchText != null) {
            val textLength = searchText.length
            if (textLength > EMPTY_LENGTH) {
                hintView.visibility = View.GONE
                clearButton.visibility = View.VISIBLE
            } else {
                hintView.visibility = View.VISIBLE
                clearButton.visibility = View.GONE
            }
            // Listeners are called on every change, including when the field becomes empty, in the
            // order they were added.
            for (listener in searchTextListeners) {
                listener.onSearchTextChanged(searchText)
            }
        }
    }

    /**
     * Setting this goes through setText, so the text watcher fires and tracking and listener
     * notification happen as for typed input.
     */
    var text: String
        get() {
            return searchField.text.toString()
        }
        set(text) {
            searchField.setText(text)
        }

    interface SearchTextListener {
        fun onSearchTextChanged(text: String?)
    }

    companion object {
        const val EMPTY_LENGTH = 0
    }
}
