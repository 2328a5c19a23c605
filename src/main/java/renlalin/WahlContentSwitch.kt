/*
 * Picks one of two views of a WahlRenlalinKapitel's wahlgaenge inside an AnimatedContent scope,
 * depending on a Boolean flag.
 */
package renlalin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.brivivia.model.WahlRenlalinKapitel

class WahlContentSwitch(
    private val wahlGang: WahlRenlalinKapitel,
    private val wahlTag: String?,
    private val onSelect: (Int, Int) -> Unit
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        isShowingCandidates: Boolean
    ) {
        // When the flag is false, RenlalinLazyList is shown and receives onSelect; when it is
        // true, the persons content is shown and gets only the list and the election day.
        if (!isShowingCandidates) {
            RenlalinLazyList(
                wahlGang.wahlgaenge,
                wahlTag,
                onSelect
            )
        } else {
            WahlRenlalinPersonenContent(
                wahlGang.wahlgaenge,
                wahlTag
            )
        }
    }
}
