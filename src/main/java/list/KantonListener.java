package list;

import ch.bk.voteinfo.kantone.AreaInformation;

/**
 * A tap on a canton row.
 */
public interface KantonListener {
    void onKantonClicked(AreaInformation areaInformation);
}
