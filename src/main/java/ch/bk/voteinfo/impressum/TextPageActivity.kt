/*
 * Base of the static text pages: a subclass passes a title and a text string resource to the
 * constructor. onCreate inflates activity_text_page, puts the title in the toolbar, lets its back
 * arrow finish the activity and fills page_text with the text. The base context is wrapped with
 * wrapContext before it is attached.
 */
package ch.bk.voteinfo.impressum

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ch.bk.voteinfo.R
import contextwrapper.wrapContext

/**
 * A page of the imprint: [titleRes] in a toolbar with a back arrow, and the text [textRes].
 */
abstract class TextPageActivity(@StringRes private val titleRes: Int, @StringRes private val textRes: Int) : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrapContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_page)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(titleRes)
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        toolbar.setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.page_text).setText(textRes)
    }
}
