/*
 * Holds the arguments of a chip. When invoked with a composer, it forwards them to
 * ToggleButton.Chip with flags from changedFlags plus the separate otherFlags.
 */
package app.compose;

import M.F0_2;
import M.j_2;

import R6.r_2;

import U.a_2;

import Z.g_2;

import e7.l_2;
import e7.p_2;

import f7.k_2;

public final class TabbedContent implements p_2 {
    public final boolean selected;
    public final boolean enabled;
    public final l_2 onClick;
    public final g_2 modifier;
    /**
     * Declared as p_2 but only ever assigned an a_2 by the constructor, which is what lets the
     * cast back to a_2 in invoke succeed.
     */
    public final p_2 content;
    public final int changedFlags;
    public final int otherFlags;

    public TabbedContent(g_2 modifier, a_2 content, boolean selected, boolean enabled,
                         l_2 onClick, int changedFlags, int otherFlags) {
        this.modifier = modifier;
        this.content = content;
        this.selected = selected;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.otherFlags = otherFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // Only changedFlags gets its low bit set before F0_2.q; otherFlags passes through
        // unchanged. The incoming changed value is dropped.
        int updatedChanged = F0_2.q(changedFlags | 1);
        int otherFlags = this.otherFlags;
        p_2 content = this.content;
        k_2.e(content, "$label");
        l_2 onClick = this.onClick;
        k_2.e(onClick, "$onClick");
        ToggleButton.Chip(modifier, (a_2) content, selected, enabled, onClick, (j_2) composer, updatedChanged, otherFlags);
        return r_2.a;
    }
}
