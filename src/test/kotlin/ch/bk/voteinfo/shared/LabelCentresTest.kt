package ch.bk.voteinfo.shared

import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.shared.map.RegionTriangulation
import ch.bk.voteinfo.shared.polylabel.PolylabelMetadataFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class LabelCentresTest {

    private fun region(id: Int, vararg vertices: Int, indices: List<Int>) =
        RegionTriangulation(ArrayList(vertices.toList()), ArrayList(indices), id, 1, 0, 0, ArrayList())

    @Test
    fun eachRegionGetsThePointFarthestInsideItsBorderAndItsArea() {
        val square = region(1, 300, 0, 400, 0, 400, 100, 300, 100, indices = listOf(0, 1, 2, 0, 2, 3))
        // An L of three 100 x 100 squares in two records: a bar 200 wide and an arm on top of its left end.
        val bar = region(2, 0, 0, 200, 0, 200, 100, 100, 100, 0, 100, indices = listOf(0, 1, 2, 0, 2, 3, 0, 3, 4))
        val arm = region(2, 0, 100, 100, 100, 100, 200, 0, 200, indices = listOf(0, 1, 2, 0, 2, 3))

        val centers = PolylabelMetadataFactory.computeCenters(arrayListOf(square, bar, arm))

        assertEquals(listOf(1, 2), centers.map { it.r })
        assertEquals(listOf(350f, 50f, 10000f), listOf(centers[0].getCX(), centers[0].getCY(), centers[0].area))
        // In the corner square, as far from the outer sides as from the inner corner (100, 100): t = √2 (100 - t).
        val t = 200 / (2 + Math.sqrt(2.0)).toFloat()
        assertEquals(t, centers[1].getCX(), 0.5f)
        assertEquals(t, centers[1].getCY(), 0.5f)
        assertEquals(30000f, centers[1].area)
    }
}
