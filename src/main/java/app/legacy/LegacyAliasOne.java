package app.legacy;

/**
 * Deprecated subclass of l5.a_2 that adds no members or behaviour.
 */
@Deprecated
public final class LegacyAliasOne extends l5.a_2 {
}
