package app.resources;

public final class ThemeAttrs {

    public static final int[] attrs = new int[] { R.attr.isLargeFont };
}
