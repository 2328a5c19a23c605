package renlalin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

class WahlContentSwitch(
    private val wahlGang: WahlgangState,
    private val wahlTag: String,
    private val onSelect: (Int, Int) -> Unit
) : @Composable AnimatedContentScope.(Boolean) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        isShowingCandidates: Boolean
    ) {
        if (isShowingCandidates) {
            RenlalinLazyList(
                wahlGang.wahlgaenge,
                wahlTag,
                onSelect
            )
        } else {
            PersonenContent(
                wahlGang.wahlgaenge,
                wahlTag
            )
        }
    }
}
