package app.core.common.util.collect;

/**
 * An ordered run of elements that can be walked in turn.
 */
public interface Sequence<T> extends Iterable<T> {
}
