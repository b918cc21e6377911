/*
 * Stand-in for the RePlugin plug-in framework's method invoker: it looks a method up by class name,
 * method name and parameter types in the given class loader.
 */
package com.qihoo360.replugin;

import java.lang.reflect.Method;

public class MethodInvoker {
    /** The method found, or null when the class loader has no such method. */
    final Method method;

    public MethodInvoker(ClassLoader classLoader, String className, String methodName, Class<?>[] parameterTypes) {
        Method found;
        try {
            found = Class.forName(className, false, classLoader).getMethod(methodName, parameterTypes);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            found = null;
        }
        method = found;
    }
}
