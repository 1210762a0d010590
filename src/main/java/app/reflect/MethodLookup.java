/*
 * Resolves a method, either with no type list given or by explicit parameter types.
 */
package app.reflect;

import java.lang.reflect.Method;

public interface MethodLookup {
    Method getMethod();

    Method getMethodWithParams(Class<?>... parameterTypes);
}
