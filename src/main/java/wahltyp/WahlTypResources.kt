/*
 * Maps each election type to its title string and its icon drawable. Both whens are expressions
 * with no else branch, so a new WahlTyp constant stops compilation until both have a branch.
 */
package wahltyp

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp

/**
 * Title and icon of each kind of election.
 */
object WahlTypResources {
    @JvmStatic
    @StringRes
    fun titleRes(wahlTyp: WahlTyp): Int = when (wahlTyp) {
        WahlTyp.NATIONALRAT -> R.string.wahltyp_nationalrat
        WahlTyp.STAENDERAT -> R.string.wahltyp_staenderat
    }

    @JvmStatic
    @DrawableRes
    fun iconRes(wahlTyp: WahlTyp): Int = when (wahlTyp) {
        WahlTyp.NATIONALRAT -> R.drawable.ic_wahl_nationalrat
        WahlTyp.STAENDERAT -> R.drawable.ic_wahl_staenderat
    }
}
