/*
 * Top of the archive summary: the area overviews plus whether Gemeinden are available.
 */
package ch.bk.voteinfo.model.archive

import java.io.Serializable

class ArchivOverview(
        val gebiete: List<ArchivGebietOverview>,
        val isGemeindenAvailable: Boolean
) : Serializable
