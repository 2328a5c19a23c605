/*
 * Region granularity passed with triangulations, centers and data to overlay handlers.
 */
package ch.bk.voteinfo.shared.map;

public enum RegionType {
    GEMEINDE,
    BEZIRK,
    CANTON;
}
