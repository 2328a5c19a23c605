/*
 * Sets a SearchBar's handwriting bounds offsets for the left and right sides only, with top and
 * bottom fixed at zero.
 */
package app.search.util;

import com.google.android.material.search.SearchBar;

public final class SearchBarHelper {
    public static void setHandwritingBoundsOffsets(SearchBar searchBar, float left, float right) {
        searchBar.setHandwritingBoundsOffsets(left, 0.0f, right, 0.0f);
    }
}
