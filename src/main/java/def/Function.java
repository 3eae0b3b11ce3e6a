package def;

/**
 * A function of one argument, e.g. an entity to its proxy for a requery type.
 */
public interface Function<T, R> extends io.requery.util.function.Function<T, R> {
}
