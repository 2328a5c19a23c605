/*
 * BaseRandom backed by ThreadLocalRandom. Both members fetch current() on every call, so each
 * thread uses its own generator rather than a shared one.
 */
package random

import platform.BaseRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomImpl : BaseRandom() {
    override fun nextLong(fromInclusive: Long, toExclusive: Long): Long {
        return ThreadLocalRandom.current().nextLong(fromInclusive, toExclusive)
    }
    
    override val javaRandom: Random
        get() = ThreadLocalRandom.current()
}
