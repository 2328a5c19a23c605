/*
 * Holds the arguments of a titled row. When invoked with a composer, it forwards them to
 * TitledRowKt.TitledRow with flags from the stored changedFlags, low bit set.
 */
package app.compose;

import M.F0_2;
import M.j_2;

import R6.r_2;

import Z.g_2;

import e7.a_2;
import e7.p_2;

import f7.k_2;

public final class TitledContent implements p_2 {
    public final boolean enabled;
    public final p_2 icon;
    public final a_2 onClick;
    public final g_2 modifier;
    public final String title;
    public final int changedFlags;

    public TitledContent(g_2 modifier, String title, boolean enabled, p_2 icon,
                         a_2 onClick, int changedFlags) {
        this.modifier = modifier;
        this.title = title;
        this.enabled = enabled;
        this.icon = icon;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        int updatedChanged = F0_2.q(changedFlags | 1);
        String title = this.title;
        // Only title is passed to k_2.e. icon, onClick, modifier and enabled are forwarded as
        // stored, and the incoming changed value is ignored.
        k_2.e(title, "$title");
        TitledRowKt.TitledRow(modifier, title, enabled, icon, onClick, (j_2) composer, updatedChanged);
        return r_2.a;
    }
}
