package renlalin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.canton.map.PartyListLambda
import app.resource.ResourceState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

@Composable fun ChapterItem(index:Int, fragment:ChapterInformationFragment) {

    val viewModel = fragment.viewModel.value

    // The chapter's entries are derived off the main thread and start from an initial state
    val infos = remember(index) { viewModel.chapterInfos(index).flowOn(Dispatchers.Default) }
        .collectAsState(initial = ResourceState.LoadingState())

    @Suppress("UNCHECKED_CAST")
    WahlgangKapitelInfo(infos=infos, onOpenResult = PartyListLambda(index, fragment) as (Int, Int) -> Unit)
}
