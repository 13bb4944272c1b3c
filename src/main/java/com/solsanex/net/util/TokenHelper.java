package com.solsanex.net.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TokenHelper
{
    /**
     * The type argument of the nearest parameterized superclass of a callback class, for example
     * Topic for an anonymous SimpleCallback&lt;Topic&gt; or for a subclass of a class that extends
     * it. Object when no superclass gives one.
     */
    public static Type getType(Class<?> callbackClass)
    {
        Class<?> cls = callbackClass;
        // Walks up past plain superclasses, so a subclass of a class that extends the callback
        // still finds the argument given higher up.
        while (cls != null && cls != Object.class)
        {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType)
            {
                // Only the first type argument is taken; a superclass with several type parameters
                // yields its first.
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            cls = cls.getSuperclass();
        }
        return Object.class;
    }
}
