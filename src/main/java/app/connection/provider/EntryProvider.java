/*
 * Hands out a new Entry on each get call through one shared holder instance.
 */
package app.connection.provider;

public final class EntryProvider implements Q6.a_2 {

    public static final class EntryProviderHolder {
        public static final EntryProvider INSTANCE = new EntryProvider();
    }

    @Override
    public final Object get() {
        return new Entry();
    }
}
