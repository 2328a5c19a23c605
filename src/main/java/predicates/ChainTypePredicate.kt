/*
 * Accepts a back stack entry when its node's target is a NavTargetContent or a NavTargetWrapper,
 * through one shared instance.
 */
package predicates

import backstack.BackStackEntry

import navtarget.NavTargetContent
import navtarget.NavTargetWrapper

class ChainTypePredicate : (BackStackEntry) -> Boolean {

    companion object {
        val instance = ChainTypePredicate()
    }

    override fun invoke(entry: BackStackEntry): Boolean {
        val target = entry.getNode().getTarget()
        return target is NavTargetContent || target is NavTargetWrapper
    }

}
