/*
 * Hands out a new Data on each get call through one shared holder instance.
 */
package app.connection.provider;

public final class DataProvider implements Q6.a_2 {

    public static final class DataProviderHolder {
        public static final DataProvider INSTANCE = new DataProvider();
    }

    @Override
    public final Object get() {
        return new Data();
    }
}
