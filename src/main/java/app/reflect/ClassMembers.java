/*
 * Reflection contract exposing a type's constructor lookup, named fields and named method lookups.
 */
package app.reflect;

import java.lang.reflect.Field;

public interface ClassMembers<T> {
    ConstructorLookup<T> getConstructorLookup();

    Field getField(String name);

    MethodLookup getMethodLookup(String name);
}
