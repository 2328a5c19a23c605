/*
 * Implements HapticPerformer by asking the wrapped view for haptic feedback.
 */
package haptic

import android.view.View

class ViewHapticPerformer(
    val view: View
) : HapticPerformer {
    
    override fun performHaptic() {
        this.view.performHapticFeedback(9)
    }
}
