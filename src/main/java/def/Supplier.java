package def;

/**
 * Supplies a value, e.g. a new entity for a requery type.
 */
public interface Supplier<T> extends io.requery.util.function.Supplier<T> {
}
