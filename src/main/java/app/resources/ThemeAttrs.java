package app.resources;

import ch.bk.voteinfo.R;

/**
 * Single-entry attribute array holding R.attr.isLargeFont, in the int array form
 * obtainStyledAttributes takes.
 */
public final class ThemeAttrs {

    public static final int[] attrs = new int[] { R.attr.isLargeFont };
}
