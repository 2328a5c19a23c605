/*
 * A ResultGebiet that also holds its bezirke and gemeinden collections, compares them in equals,
 * and can select the gemeinden belonging to one bezirkId.
 */
package ch.bk.voteinfo.model.resultResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class ResultKanton extends ResultGebiet implements Serializable {

    private ResultBezirke bezirke;

    private ResultGemeinden gemeinden;


    public ResultKanton() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ResultKanton that = (ResultKanton) o;
        return Objects.equals(bezirke, that.bezirke)
                && Objects.equals(gemeinden, that.gemeinden);
    }

    public ResultBezirke getBezirke() {
        return bezirke;
    }

    public ResultGemeinden getGemeinden() {
        return gemeinden;
    }

    /**
     * Linear scan keeping the gemeinden whose bezirkId equals the argument, in their original
     * order; e.g. bezirkIds 5, 7, 5 with argument 5 give the first and third entries. An id with
     * no match yields an empty list, not null.
     */
    public ArrayList<ResultGebiet> getGemeindenForBezirk(int bezirkId) {
        ArrayList<ResultGebiet> list = new ArrayList<>();
        // Reads gemeinden through getGemeinden(), so that field must be set before this is called.
        for (ResultGemeinde gemeinde : getGemeinden().getGebiete()) {
            if (gemeinde.getBezirkId() == bezirkId) {
                list.add(gemeinde);
            }
        }
        return list;
    }

}
