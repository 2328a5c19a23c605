/*
 * Holds the arguments of a labeled toggle button. When invoked with a composer, it forwards them
 * to ToggleButton.labeledButton together with flags derived from the stored changedFlags.
 */
package app.compose;

import M.F0_2;
import M.j_2;

import R6.r_2;

import Z.g_2;

import e7.l_2;
import e7.p_2;

import f7.k_2;

public final class LabeledButtonContent implements p_2 {
    public final boolean enabled;
    public final l_2 onClick;
    public final g_2 modifier;
    public final String label;
    public final boolean selected;
    public final int changedFlags;

    public LabeledButtonContent(g_2 modifier, String label, boolean selected, boolean enabled,
                                l_2 onClick, int changedFlags) {
        this.modifier = modifier;
        this.label = label;
        this.selected = selected;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The incoming changed argument is unboxed and discarded. Only changedFlags, with its low
        // bit set, is passed to F0_2.q.
        int updatedChanged = F0_2.q(changedFlags | 1);
        String label = this.label;
        // Only label and onClick go through k_2.e; modifier, selected and enabled are forwarded as
        // stored.
        k_2.e(label, "$label");
        l_2 onClick = this.onClick;
        k_2.e(onClick, "$onClick");
        ToggleButton.labeledButton(modifier, label, selected, enabled, onClick, (j_2) composer, updatedChanged);
        return r_2.a;
    }
}
