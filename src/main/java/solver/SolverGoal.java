/*
 * Goal row of the solver. It keeps the goal's variables in rows, ordered by ascending id, and each
 * variable has nine strength levels. findEntering picks the candidate whose strengths are smallest
 * when read from level 8 down to 0. updateWith substitutes a pivot row into the goal. addRow and
 * removeRow keep the array and each variable's inGoal flag in step. cursor is shared scratch state
 * that points at the variable currently being worked on.
 */
package solver;

import core.SolverConfig;

import java.util.Arrays;

/**
 * Special {@link Solver} that just holds the optimization goal.
 */
public final class SolverGoal extends Solver {

    /**
     * Slots at and past rowCount hold stale entries and are never read.
     */
    public int rowCount;
    public SolverVariable[] rows = new SolverVariable[8];
    /**
     * Scratch buffer that addRow sorts in.
     */
    public SolverVariable[] sortedRows = new SolverVariable[8];

    public SolverGoal(SolverConfig config) {
        super(config);
    }

    // pick the lexicographically smallest variable
    @Override
    public final SolverVariable findEntering(final boolean[] excluded) {
        // -1 means no candidate has been found yet.
        int bestRow = -1;
        
        ROWS:
        for (int i = 0; i < rowCount; i++) {
        	SolverVariable curr = rows[i]; 
            // excluded is indexed by variable id, so it must be longer than the largest id in
            // rows.
            if (!excluded[curr.id]) {
            	cursor.row = curr;
            	if (bestRow == -1) 
                {
                	// The first candidate's highest nonzero level decides: strengths[8]=0 and
                	// strengths[7]=-1 makes it best, while a positive level skips the row, as does
                	// a row with all nine levels zero.
                	for (int j = 8; j >= 0; j--) {
                		if (cursor.row.strengths[j] > 0)
                			continue ROWS;
                		if (cursor.row.strengths[j] < 0) {
                			bestRow = i;
                			continue ROWS;
                		}
                	}
                }
            	
                else {
                	SolverVariable bestIn = rows[bestRow];
                	// The first level that differs decides: a best with -1 at level 7 loses to a
                	// row with -3 there.
                	for (int j = 8; j >= 0; j--) {
                		if (cursor.row.strengths[j] == bestIn.strengths[j])
                			continue;
                		if (cursor.row.strengths[j] < bestIn.strengths[j])
                			bestRow = i;
                		continue ROWS;
                	}	
                }
            }
        }
        return bestRow == -1 ? null : rows[bestRow];
    }

    @Override
    public final boolean isEmpty() {
        return rowCount == 0;
    }

    @Override
    public final void updateWith(SolverSystem system, Solver row, boolean negate) {
        final SolverVariable pivot = row.variable;
        if (pivot == null) return;
        
        final VariableTable rowVars = row.variables;
        // Each variable of the pivot row is folded in with its coefficient rowAmount.
        for (int i = 0, count = rowVars.size(); i < count; i++) {
            final SolverVariable v = rowVars.variableAt(i);
            final float rowAmount = rowVars.valueAt(i);
    		
            cursor.row = v;
            if (v.inGoal) {
				boolean deleteRow = true;		// delete the row if every value is zero
				for(int j=0;j<9;j++) {
	                // Example: 0.5 + 2 × -0.25 = 0. Results under 1e-4 in size snap to zero.
	                cursor.row.strengths[j] = cursor.row.strengths[j] + rowAmount * pivot.strengths[j];
                    if (Math.abs(cursor.row.strengths[j]) < 1e-4f) cursor.row.strengths[j] = 0.0f;
                    else deleteRow = false;
                }
				if (deleteRow) { 
					SolverVariable variablePtr = cursor.row; 
					removeRow(variablePtr); 
				}   
			}else {
                // A variable not yet in the goal gets its strengths scaled from the pivot and is
                // then appended.
                for (int j = 0; j < 9; j++) {
                    if (pivot.strengths[j] != 0) {
                        float result = pivot.strengths[j] * rowAmount;
                        if (Math.abs(result) < 1e-4f) result = 0.0f;        
                        cursor.row.strengths[j] = result;
                    } else {
                        cursor.row.strengths[j] = 0.0f;
                    }
                }
                addRow(v);
            }

            float rowValue = row.constantValue;
            constantValue += rowAmount * rowValue;
        }
        // The pivot has been substituted away, so it leaves the goal.
        removeRow(pivot);
    }

    // add a row (unconditionally)
    public final void addRow(SolverVariable row) {
        // A full array doubles, for example from 8 to 16 slots.
        if (rowCount + 1 > rows.length) {
            rows = Arrays.copyOf(rows, 2 * rows.length);
            sortedRows = Arrays.copyOf(rows, 2 * rows.length);
        }
        rows[rowCount] = row;
        rowCount++;

        // Only an append that breaks the order triggers a sort: ids [2,5] plus 3 become [2,3,5].
        if (rowCount > 1 && rows[rowCount - 2].id > row.id) {
            for (int i = 0; i < rowCount; i++) sortedRows[i] = rows[i];
            Arrays.sort(sortedRows, 0, rowCount, new RowComparator());
            for (int i = 0; i < rowCount; i++) rows[i] = sortedRows[i];
        }

        row.inGoal = true;
        row.addToRow(this);
    }

    // remove row (unconditionally), keeping the order of the others
    public final void removeRow(SolverVariable row) {
        // A linear search; a variable that is not present leaves everything unchanged.
        for (int i = 0; i < rowCount; ++i) {
            if (rows[i] == row) {
                for (int j = i + 1; j < rowCount; j++) {
                    rows[j - 1] = rows[j];
                }
                rowCount--;
                row.inGoal = false;
                return;
            }
        }
    }

    // scratch space
    public RowCursor cursor = new RowCursor();

    public final class RowCursor {
        public SolverVariable row;

        @Override
        public final String toString() {
        	String returnString = "[ ";
        	
        	// With no row set, only the brackets are printed.
        	if (row != null) {
        		for (int i = 0; i < 9; i++)
        			returnString = returnString + row.strengths[i] + " ";
        	}   	
			return returnString + "] " + row;
        }
    }

    @Override
    public final String toString() {
        // Prints the constant, then each row's nine strengths in id order.
        String str = " goal -> (" + constantValue + ") : ";
        for(int i = 0; i < rowCount; i++) {
            final SolverVariable v = rows[i];
            cursor.row = v;
            str += cursor + " ";
        }
        return str;
    }
}
