/*
 * Help page built on TextPageActivity; IntentFactory.createIntent builds the explicit intent that
 * starts it.
 */
package ch.bk.voteinfo.impressum

import android.content.Context
import android.content.Intent
import ch.bk.voteinfo.R

/**
 * The app's help page.
 */
class HilfeActivity : TextPageActivity(R.string.help_title, R.string.help_text) {
    object IntentFactory {
        fun createIntent(context: Context) = Intent(context, HilfeActivity::class.java)
    }
}
