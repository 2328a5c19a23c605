/*
 * Mutable, serializable value holding one region's display data: a yes share, a name and three
 * flags. Instances reach RegionOverlayCallbacks for label measurement and drawing, and
 * RegionOverlayHandler.setData takes them keyed by region id. The constructor and every setter
 * store their argument as given without validation, so a null name or any float value is kept
 * unchanged.
 */
package ch.bk.voteinfo.shared.map;

import java.io.Serializable;

/**
 * Data for a single region
 */
public final class RegionData implements Serializable {
    
    public RegionData(
        float yesPercent,
        String name,
        boolean isStriped,
        boolean isHochrechnungGray,
        boolean isUndecided
    ) {
        this.yesPercent = yesPercent;
        this.name = name;
        this.isStriped = isStriped;
        this.isHochrechnungGray = isHochrechnungGray;
        this.isUndecided = isUndecided;
    }
    /**
     * Stored unchecked; nothing here limits it to a range such as 0 to 100.
     */
    protected float yesPercent;
    public boolean getIsHochrechnungGray() {
        return this.isHochrechnungGray;
    }
    public boolean getIsStriped() {
        return this.isStriped;
    }
    public boolean getIsUndecided() {
        return this.isUndecided;
    }
    public String getName() {
        return this.name;
    }
    public float getYesPercent() {
        return this.yesPercent;
    }
    public void setIsHochrechnungGray(boolean isHochrechnungGray) {
        this.isHochrechnungGray = isHochrechnungGray;
    }
    public void setIsStriped(boolean isStriped) {
        this.isStriped = isStriped;
    }
    public void setIsUndecided(boolean isUndecided) {
        this.isUndecided = isUndecided;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setYesPercent(float yesPercent) {
        this.yesPercent = yesPercent;
    }
    protected String name;
    protected boolean isStriped;
    protected boolean isHochrechnungGray;
    protected boolean isUndecided;

    @Override
    public String toString() {
        // Lists the five fields in a fixed order, e.g.
        // RegionData{yesPercent=42.5,name=Bern,isStriped=false,isHochrechnungGray=false,isUndecided=false};
        // a null name prints as null.
        StringBuilder ret = new StringBuilder("RegionData{");
        ret.append("yesPercent=").append(this.yesPercent);
        ret.append(",name=").append(this.name);
        ret.append(",isStriped=").append(this.isStriped);
        ret.append(",isHochrechnungGray=").append(this.isHochrechnungGray);
        ret.append(",isUndecided=").append(this.isUndecided);
        return ret.append("}").toString();
    }
}
