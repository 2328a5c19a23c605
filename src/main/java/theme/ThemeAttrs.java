package theme;

/**
 * Keeps one public array of attribute ids, listed in ascending order.
 */
public final class ThemeAttrs {
	public static final int[] attrIds = new int[] {
                    16842948,
                    16842987,
                    16842993,
                    2130903524,
                    2130903525,
                    2130903526,
                    2130903527,
                    2130903528,
                    2130903685,
                    2130904001,
                    2130904066,
                    2130904081
        };
}
