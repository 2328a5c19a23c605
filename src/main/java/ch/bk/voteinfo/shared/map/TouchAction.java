package ch.bk.voteinfo.shared.map;

/**
 * Touch event action types.
 */
public enum TouchAction {
    DOWN,
    MOVE,
    UP;
}
