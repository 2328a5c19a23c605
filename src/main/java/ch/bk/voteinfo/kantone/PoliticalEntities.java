/*
 * Groups the list of canton areas with a separate area for the whole country.
 */
package ch.bk.voteinfo.kantone;

import java.util.ArrayList;

public class PoliticalEntities {

    private ArrayList<AreaInformation> cantons;

    private AreaInformation schweiz;


    public PoliticalEntities() {}

    public ArrayList<AreaInformation> getCantons() {
        // Returns a fresh list each call, so adding or removing entries leaves the stored list
        // unchanged.
        return new ArrayList<>(cantons);
    }

    public AreaInformation getSchweiz() {
        return schweiz;
    }

}
