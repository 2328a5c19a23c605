/*
 * Shows a dialog fragment under an optional tag, through a static method that Java can call.
 */
package app.navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

object FragmentNavigation {

    /** Shows [dialog] on [fragmentManager] under [tag]. */
    @JvmStatic
    fun show(fragmentManager: FragmentManager, dialog: DialogFragment, tag: String?) {
        dialog.show(fragmentManager, tag)
    }
}
