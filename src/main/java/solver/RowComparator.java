package solver;

import androidx.constraintlayout.core.SolverVariable;

import java.util.Comparator;

// compare two rows based on their underlying variable's index
public final class RowComparator implements Comparator {

    /**
     * Orders rows by ascending variable id; a negative result puts a first.
     */
    @Override public final int compare(Object aObj, Object bObj) {
        final SolverVariable a = (SolverVariable) aObj;
        final SolverVariable b = (SolverVariable) bObj;
        return a.id - b.id;
    }
}
