/*
 * A ResultGebiet subtype with no members of its own; class-based equality keeps it apart from
 * other subtypes.
 */
package ch.bk.voteinfo.model.resultResponse;

import java.io.Serializable;

public class ResultBezirk extends ResultGebiet implements Serializable {}
