/*
 * Contract for supplying a type's reflected fields as a Sequence.
 */
package app.reflect;

import app.core.common.util.collect.Sequence;

import java.lang.reflect.Field;

public interface FieldSupplier<T> {
    Sequence<Field> getFields();
}
