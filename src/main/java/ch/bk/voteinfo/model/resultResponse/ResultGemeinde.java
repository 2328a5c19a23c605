/*
 * A ResultGebiet that also carries the bezirkId it belongs to; ResultKanton.getGemeindenForBezirk
 * filters on that id.
 */
package ch.bk.voteinfo.model.resultResponse;

public class ResultGemeinde extends ResultGebiet {

    private int bezirkId;


    public ResultGemeinde() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Inherited fields must match first; bezirkId decides only after they do.
        if (!super.equals(o)) {
            return false;
        }
        ResultGemeinde that = (ResultGemeinde) o;
        return bezirkId == that.bezirkId;
    }

    public int getBezirkId() {
        return bezirkId;
    }

}
