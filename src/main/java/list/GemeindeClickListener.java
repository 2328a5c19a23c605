package list;

import ch.bk.voteinfo.shared.gemeinden.Gemeinde;

/**
 * A tap on a Gemeinde row.
 */
public interface GemeindeClickListener {
    void onGemeindeSelected(Gemeinde gemeinde);
}
