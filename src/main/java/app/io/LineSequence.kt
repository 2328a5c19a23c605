package app.io

import java.io.BufferedReader
import java.util.NoSuchElementException

/**
 * A sequence that returns the lines from the underlying [reader].
 *
 * The [iterator] function returns a new iterator each time which starts reading from the current
 * position of the [reader]. Subsequent reads continue from where the previous read left off.
 */
class LineSequence(private val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> {
        return object : Iterator<String> {
            var nextValue: String? = null
            var done = false

            override fun hasNext(): Boolean {
                if (nextValue == null && !done) {
                    nextValue = reader.readLine()
                    if (nextValue == null) done = true
                }
                return nextValue != null
            }

            override fun next(): String {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val answer = nextValue
                nextValue = null
                return answer!!
            }
        }
    }
}
