package app.legacy;

/**
 * Deprecated subclass of k5.c_2 that adds no members or behaviour.
 */
@Deprecated
public final class LegacyAliasTwo extends k5.c_2 {
}
