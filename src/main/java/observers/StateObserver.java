package observers;

/**
 * Receives a new state (FragmentObserver's default kind).
 */
public interface StateObserver {
    void accept(Object state);
}
