/*
 * Activity whose content is app_favoriten_main. Before attaching, the base context goes through
 * wrapContext, and onCreate resolves two theme attributes into one TypedValue before it inflates
 * the layout.
 */
package ch.bk.voteinfo.favoriten

import contextwrapper.wrapContext

import android.content.Context
import android.os.Bundle
import android.util.TypedValue

import androidx.appcompat.app.AppCompatActivity

import ch.bk.voteinfo.R

class FavoritenActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrapContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val value = TypedValue()
        theme.resolveAttribute(R.attr.contentBackgroundColor, value, true)
        theme.resolveAttribute(R.attr.colorAccent, value, true)
        setContentView(R.layout.app_favoriten_main)
    }
}
