package renlalin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.state.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

@Composable fun ChapterItem(index:Int, fragment:ChapterInformationFragment) {

    val viewModel = fragment.viewModel.value

    // The chapter's entries are derived off the main thread and start from an initial state
    val infos = viewModel.wahlgangInfos
        .map { viewModel.chapterInfos(it, index) }
        .flowOn(Dispatchers.Default)
        .collectAsState(initial = UiState.Loading(3, false))

    WahlgangKapitelInfo(infos=infos, onOpenResult = { fragment.viewModel.value.onResultSelected(index, it) })
}
