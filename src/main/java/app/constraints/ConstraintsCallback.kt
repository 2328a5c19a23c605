/*
 * Callback contract for reporting work specs whose constraints are met or not.
 */
package app.constraints

import androidx.work.impl.model.WorkSpec

interface ConstraintsCallback {

    fun onConstraintMet(processList: List<WorkSpec?>)
    fun onConstraintNotMet(processList: List<WorkSpec?>)
}
