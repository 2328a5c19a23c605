package list;

/**
 * A favourite dragged from one list position to another: a canton row, or a Gemeinde row of the list below.
 */
public interface OnFavoritMovedListener {
    void onKantonMoved(int fromPosition, int toPosition);

    void onListMoved(int fromPosition, int toPosition);
}
