package app.ui.results;

import ch.bk.voteinfo.shared.map.RegionType;

/**
 * Receives the region type picked in the results filter row.
 */
public interface RegionSelectionListener {
    void onRegionSelected(RegionType regionType);
}
