package cantons

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ch.bk.voteinfo.R

/** Explains that the election information is given per canton and how to pick another canton. */
class CantonInfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.wahlen_canton_info)
            .setPositiveButton(R.string.ok, null)
            .create()

    companion object {
        @JvmField
        val TAG: String = CantonInfoDialog::class.java.name
    }
}
