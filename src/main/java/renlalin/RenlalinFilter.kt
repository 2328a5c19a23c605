/*
 * Filters a list of WahlGang by a space-separated query held in a MutableState, then writes the
 * result into a ProduceStateScope. Within each WahlGang, a candidate is kept when any one term
 * matches it. The kept candidates are sorted by full name. Each WahlGang is then rebuilt with its
 * original title, lists and election day. Because the class has a suspend function type taking a
 * CoroutineScope, an instance can be passed wherever such a block is expected.
 */
package renlalin

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CoroutineScope

class RenlalinFilter(
    private val filteredWahlgaenge: ProduceStateScope<List<WahlGang>>,
    private val wahlgaenge: List<WahlGang>,
    private val query: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Splitting on single spaces leaves empty pieces for doubled spaces, and those are
        // dropped: "Anna  1970" gives ["Anna", "1970"]. A blank query becomes one empty term,
        // which every fullName contains, so every candidate passes.
        val terms = query.value.split(" ").filter { it.isNotEmpty() }.ifEmpty { listOf("") }
        val result = ArrayList<WahlGang>(wahlgaenge.size)
        for (wahlGang in wahlgaenge) {
            val candidates = wahlGang.renlalin
            val matching = ArrayList<WahlKandidierender>()
            for (candidate in candidates) {
                if (terms.isEmpty()) continue
                // A candidate is kept as soon as one term matches name, birth year, home town or profession
                for (term in terms) {
                    // Name, home town and profession are compared without regard to case. The year
                    // is matched as its decimal digits, so the term "97" matches both 1970 and
                    // 1997.
                    if (
                        candidate.fullName.contains(term, ignoreCase = true) ||
                        candidate.yearOfBirth?.toString()?.contains(term) == true ||
                        candidate.wohnort?.name?.contains(term, ignoreCase = true) == true ||
                        candidate.profession?.contains(term, ignoreCase = true) == true
                    ) {
                        matching.add(candidate)
                        // Leaving the term loop after the first hit keeps a candidate from being
                        // added once for each matching term.
                        break
                    }
                }
            }
            // compareValues orders the names by String code points, which is case-sensitive, so
            // "Zürcher" sorts before "ab".
            val sorted = matching.sortedWith(CandidateNameComparator())
            // Every WahlGang is kept, even one where no candidate matches; its candidate list is
            // then empty.
            result.add(
                WahlGang(
                    wahlGang.titel, wahlGang.listen,
                    sorted, wahlGang.wahltag
                )
            )
        }
        // The state is assigned only once, after the loop, so observers never see a partly
        // filtered list.
        filteredWahlgaenge.value = result
    }

    internal class CandidateNameComparator : Comparator<WahlKandidierender> {
        override fun compare(o1: WahlKandidierender, o2: WahlKandidierender): Int {
            return compareValues(o1.fullName, o2.fullName)
        }
    }
}
