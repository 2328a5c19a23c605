/*
 * Stores a styled text field's settings and, when invoked with a composer, forwards them to
 * StyledTextFieldKt.StyledTextField. The caller's changed value is replaced by flags derived from
 * changedFlags.
 */
package app.compose;

import I0.I_2;

import M.F0_2;
import M.j_2;

import R6.r_2;

import Z.g_2;

import e7.l_2;
import e7.p_2;

import f7.k_2;

public final class ValueFieldContent implements p_2 {
    public final g_2 modifier;
    public final String value;
    public final l_2 onValueChanged;
    public final boolean enabled;
    public final boolean readOnly;
    public final String label;
    /**
     * Boxed Integer, so a null limit can be stored and is forwarded as is.
     */
    public final Integer limit;
    public final boolean singleLine;
    public final int maxLines;
    public final I_2 textStyle;
    public final int changedFlags;

    public ValueFieldContent(g_2 modifier, String value, l_2 onValueChanged,
                             boolean enabled, boolean readOnly, String label, Integer limit,
                             boolean singleLine, int maxLines, I_2 textStyle, int changedFlags) {
        this.modifier = modifier;
        this.value = value;
        this.onValueChanged = onValueChanged;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.label = label;
        this.limit = limit;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.textStyle = textStyle;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The low bit of changedFlags is set before F0_2.q, so a stored 4 is passed as 5. The
        // changed argument above is unboxed and dropped.
        int updatedChanged = F0_2.q(changedFlags | 1);
        int maxLines = this.maxLines;
        I_2 textStyle = this.textStyle;
        String value = this.value;
        k_2.e(value, "$value");
        l_2 onValueChanged = this.onValueChanged;
        // Only value and onValueChanged go through k_2.e. label, limit, textStyle and the flags
        // reach StyledTextField as stored.
        k_2.e(onValueChanged, "$onValueChanged");
        StyledTextFieldKt.StyledTextField(modifier, value, onValueChanged, enabled, readOnly,
                label, limit, singleLine, maxLines, textStyle, (j_2) composer, updatedChanged);
        return r_2.a;
    }
}
