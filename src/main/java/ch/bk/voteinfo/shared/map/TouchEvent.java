package ch.bk.voteinfo.shared.map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Touch event information.
 * Represents a complete touch event with pointer coordinates and action type.
 */
public final class TouchEvent implements Serializable {
    
    /**
     * Represents a complete touch event with pointer coordinates and action type.
     */
    public TouchEvent(
        ArrayList<TouchLocation> pointer,
        TouchAction action
    ) {
        this.pointer = pointer;
        this.action = action;
    }
    public TouchAction getAction() {
        return this.action;
    }
    public ArrayList<TouchLocation> getPointer() {
        return this.pointer;
    }
    public void setAction(TouchAction action) {
        this.action = action;
    }
    public void setPointer(ArrayList<TouchLocation> pointer) {
        this.pointer = pointer;
    }
    
    protected ArrayList<TouchLocation> pointer;
    protected TouchAction action;

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder("TouchEvent{");
        ret.append("pointer=").append(this.pointer);
        ret.append(",action=").append(this.action);
        return ret.append("}").toString();
    }
}
