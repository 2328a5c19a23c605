package ch.bk.voteinfo.impressum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ch.bk.voteinfo.R
import contextwrapper.wrapContext

/**
 * The app's help page.
 */
class HilfeActivity : AppCompatActivity() {
    object IntentFactory {
        fun createIntent(context: Context) = Intent(context, HilfeActivity::class.java)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrapContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_page)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.help_title)
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        toolbar.setNavigationOnClickListener { finish() }
        findViewById<android.widget.TextView>(R.id.page_text).setText(R.string.help_text)
    }
}
