/*
 * Mutable, serializable triple of per-region flags for the Wahlen overview overlay, which
 * WahlenRegionOverlayHandler.setData takes keyed by region id. Each flag is read and replaced on
 * its own through its getter and setter, with no rule tying the three together.
 */
package ch.bk.voteinfo.shared.map;

import java.io.Serializable;

/**
 * Per region data for the Wahlen overview
 */
public final class WahlenRegionData implements Serializable {
    
    /**
     * All three flags must be given at construction; there is no default state.
     */
    public WahlenRegionData(
        boolean hasResults,
        boolean isHochrechnung,
        boolean needsMoreWahlgang
    ) {
        this.hasResults = hasResults;
        this.isHochrechnung = isHochrechnung;
        this.needsMoreWahlgang = needsMoreWahlgang;
    }
    public boolean getHasResults() {
        return this.hasResults;
    }
    public boolean getIsHochrechnung() {
        return this.isHochrechnung;
    }
    public boolean getNeedsMoreWahlgang() {
        return this.needsMoreWahlgang;
    }

    public void setHasResults(boolean hasResults) {
        this.hasResults = hasResults;
    }
    public void setIsHochrechnung(boolean isHochrechnung) {
        this.isHochrechnung = isHochrechnung;
    }
    public void setNeedsMoreWahlgang(boolean needsMoreWahlgang) {
        this.needsMoreWahlgang = needsMoreWahlgang;
    }
    protected boolean hasResults;
    protected boolean isHochrechnung;
    protected boolean needsMoreWahlgang;

    @Override
    public String toString() {
        // Prints the three flags in a fixed order, e.g.
        // WahlenRegionData{hasResults=true,isHochrechnung=false,needsMoreWahlgang=false}.
        StringBuilder ret = new StringBuilder("WahlenRegionData{");
        ret.append("hasResults=").append(this.hasResults);
        ret.append(",isHochrechnung=").append(this.isHochrechnung);
        ret.append(",needsMoreWahlgang=").append(this.needsMoreWahlgang);
        return ret.append("}").toString();
    }

}
