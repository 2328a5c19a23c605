/*
 * Static helpers for arrays: equality, zero-filling, in-place reversal, index checks, and add,
 * remove and intersection for int arrays. zeros and reverse change the given array in place. add,
 * remove and intersection always build and return a new array and leave their inputs unchanged. No
 * state is shared between calls.
 */
package ch.ubique.libs.utils;

import java.util.LinkedHashSet;
import java.util.Set;

@SuppressWarnings({"unused", "SameParameterValue"})
public class ArrayUtil {

    // The identity check runs first, so two null references count as equal, while one null against
    // a non-null array returns false.
    public static boolean equal(final char[] a, final char[] b) {
        if (a == b)
            return true;
        if (a == null || b == null)
            return false;
        if (a.length != b.length)
            return false;
        for (int i = 0, n = a.length; i < n; i++) {
            if (a[i] != b[i])
                return false;
        }
        return true;
    }

    /**
     * Sets all values of the given array to zero.
     */
    public static void zeros(int[] array) {
        for (int i = 0, n = array.length; i < n; i++)
            array[i] = 0;
    }

    /**
     * Sets all values of the given array to 0x0.
     */
    public static void zeros(char[] array) {
        for (int i = 0, n = array.length; i < n; i++)
            array[i] = 0;
    }

    public static <T> void reverse(final T[] array) {
        // Swaps pairs from both ends toward the middle; n = length / 2 leaves an odd middle
        // element in place, e.g. length 5 swaps (0,4) and (1,3) and keeps index 2.
        for (int i = 0, j = array.length - 1, n = array.length / 2; i < n; i++, j--) {
            final T _T = array[i];
            array[i] = array[j];
            array[j] = _T;
        }
    }

    public static boolean hasIndex(final Object[] array, final int index) {
        // Only the upper bound is tested: for a length-3 array, index 2 gives true and index 3
        // gives false.
        return array != null && array.length - 1 >= index;
    }

    public static int[] add(int[] a, int value) {
        int aLen = a.length;
        // The result is one slot longer; the old elements are copied and value fills the last
        // slot, e.g. {4,7} plus 9 gives {4,7,9}.
        int[] c = new int[aLen + 1];
        System.arraycopy(a, 0, c, 0, a.length);
        c[aLen] = value;
        return c;
    }

    public static int[] remove(final int[] a, final int s) {
        // The first pass counts matches so the result can be sized exactly; the second pass copies
        // the other values in order, e.g. removing 2 from {2,5,2} gives {5}.
        int count = 0;
        for (int t : a) {
            if (t == s) {
                count++;
            }
        }
        int anew = 0;
        final int[] b = new int[a.length - count];
        for (int t : a) {
            if (t != s) {
                b[anew++] = t;
            }
        }
        return b;
    }

    public static boolean contains(int[] array, int i) {
        for (int n : array) {
            if (n == i) {
                return true;
            }
        }
        return false;
    }

    public static int[] intersection(int[] _list1, int[] _list2) {
        // Values pass through LinkedHashSets, so duplicates collapse and the result keeps the
        // first-seen order of _list1, e.g. {3,1,3,2} and {2,3} give {3,2}.
        Set<Integer> list1 = new LinkedHashSet<>();
        for (int t : _list1) {
            list1.add(t);
        }
        Set<Integer> list2 = new LinkedHashSet<>();
        for (int t : _list2) {
            list2.add(t);
        }
        Set<Integer> intersection = new LinkedHashSet<>(list1);
        intersection.retainAll(list2);
        int[] _intersection = new int[intersection.size()];
        int i = 0;
        for (Integer t : intersection) {
            _intersection[i++] = t;
        }
        return _intersection;
    }

}
