/*
 * Resolves a constructor of type T by its exact list of parameter types.
 */
package app.reflect;

import java.lang.reflect.Constructor;

public interface ConstructorLookup<T> {
    Constructor<T> getConstructor(Class<?>... parameterTypes);
}
