/*
 * Defines a run-once work request. Its builder sets the work spec's d field to the
 * OverwritingInputMerger class name and packages id, spec and tags into the request.
 */
package app.work

import androidx.work.OverwritingInputMerger
import java.util.UUID

/**
 * A request for work that should be run once.
 */
class OneTimeWorkRequest(
        id: UUID,
        workSpec: x2.r_2,
        tags: MutableSet<String>
) : ColorScheme(id, workSpec, tags) {
    /**
     * Builder for [OneTimeWorkRequest].
     */
    class Builder(caz: Class<out androidx.work.c_2>) : ColorScheme.Builder<Builder, OneTimeWorkRequest>(caz) {
        /**
         * Superclass construction finishes first, so this value replaces any d set there.
         */
        init {
            workSpec.d = OverwritingInputMerger::class.java.name
        }

        override fun build(): OneTimeWorkRequest {
            return OneTimeWorkRequest(
                    id,
                    workSpec,
                    tags
            )
        }
    }
}
