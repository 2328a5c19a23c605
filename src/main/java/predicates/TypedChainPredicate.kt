/*
 * Accepts a back stack entry only when its node's target is a NavTargetWrapper whose wrapped
 * content is a NavTargetContent.
 */
package predicates

import backstack.BackStackEntry

import navtarget.NavTargetContent
import navtarget.NavTargetWrapper

class TypedChainPredicate : (BackStackEntry) -> Boolean {

    companion object {
        val instance = TypedChainPredicate()
    }

    override fun invoke(entry: BackStackEntry): Boolean {
        val target = entry.getNode().getTarget()
        return target is NavTargetWrapper && target.getContent() is NavTargetContent
    }

}
