/*
 * Keeps a two-way table between three Priority constants and the integers 0, 1 and 2, filled once
 * in a static block; both lookups throw on anything outside it.
 */
package priority;

import compose.ComposeGroupEnder;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

import transport.Priority;

/**
 * Maps each priority to an integer value and back.
 */
public final class PriorityMapping {
  public static final SparseArray<Priority> priorityByValue = new SparseArray<>();
  public static final HashMap<Priority, Integer> valueByPriority = new HashMap<>();

  static {
    valueByPriority.put(Priority.DEFAULT, 0);
    valueByPriority.put(Priority.VERY_LOW, 1);
    valueByPriority.put(Priority.HIGHEST, 2);

    // The reverse table is derived from the forward one so both always agree; append still places
    // keys correctly when the HashMap yields them out of order.
    Set<Priority> knownPriorities = valueByPriority.keySet();
    for (Priority p : knownPriorities) {
      priorityByValue.append(valueByPriority.get(p), p);
    }
  }

  public static int toValue(Priority priority) {
    Integer value = valueByPriority.get(priority);
    // Any priority not put above, null included, ends here.
    if (value == null) {
      throw new IllegalStateException(
          "PriorityMapping is missing known Priority value " + priority);
    }
    return value;
  }

  public static Priority fromValue(int value) {
    Priority priority = priorityByValue.get(value);
    // For example fromValue(3) throws, since only 0 to 2 are stored.
    if (priority == null) {
      throw new IllegalArgumentException(ComposeGroupEnder.concat(value, "Unknown Priority for value "));
    }
    return priority;
  }
}
