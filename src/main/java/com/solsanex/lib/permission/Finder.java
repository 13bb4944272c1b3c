/*
 * Finds, by reflection, the handler methods on a receiver's class that are annotated for one
 * result type, and returns those whose request code and permissions fit a result. getMethods scans
 * the class's declared methods once for each class name and type pair. It wraps every annotated
 * method in a PMethod, which validates it, and keeps the list in a static map shared by all
 * callers. findMethods then filters that list through PMethod.match and collects the matches into
 * an array.
 */
package com.solsanex.lib.permission;

import com.solsanex.lib.permission.annotation.Failure;
import com.solsanex.lib.permission.annotation.Forbidden;
import com.solsanex.lib.permission.annotation.Refuse;
import com.solsanex.lib.permission.annotation.Success;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 方法查找
 */
class Finder {

    /**
     * These four codes pick which annotation getMethods looks for, and each one also forms part of
     * the cache key.
     */
    static final int SUCCESS = 1;
    static final int FAILURE = 2;
    static final int FORBIDDEN = 3;
    static final int REFUSE = 4;

    private static Map<String, List<PMethod>> mCache = new HashMap<>();

    private static List<PMethod> getMethods(Object receiver, int type) {
        // For example, a receiver of class com.x.Main with type FAILURE gives the key
        // "com.x.Main_2", so each class and type pair gets its own list.
        String key = receiver.getClass().getName() + "_" + type;
        List<PMethod> pMethods = mCache.get(key);
        if (pMethods == null) {
            pMethods = new ArrayList<>();
            // getDeclaredMethods includes private methods but not ones inherited from
            // superclasses, so handlers must be declared on the receiver's own class.
            Method[] methods = receiver.getClass().getDeclaredMethods();
            for (Method method : methods) {
                if (type == SUCCESS) {
                    Success success = method.getAnnotation(Success.class);
                    if (success != null) {
                        // The PMethod constructor throws on an invalid handler, and the exception
                        // leaves getMethods before anything is cached.
                        pMethods.add(new PMethod(method, success.code(), success.permission()));
                    }
                } else if (type == FAILURE) {
                    Failure failure = method.getAnnotation(Failure.class);
                    if (failure != null) {
                        pMethods.add(new PMethod(method, failure.code(), failure.permission()));
                    }
                } else if (type == FORBIDDEN) {
                    Forbidden forbidden = method.getAnnotation(Forbidden.class);
                    if (forbidden != null) {
                        pMethods.add(new PMethod(method, forbidden.code(), forbidden.permission()));
                    }
                } else if (type == REFUSE) {
                    Refuse refuse = method.getAnnotation(Refuse.class);
                    if (refuse != null) {
                        pMethods.add(new PMethod(method, refuse.code(), refuse.permission()));
                    }
                }
            }
            // Cached only once the scan has passed, so a class with no annotated methods of this
            // type is not scanned again, and a handler that fails validation fails each time.
            mCache.put(key, pMethods);
        }
        return pMethods;
    }

    /**
     * Returns the matches in the order of the cached list, or an empty array (never null) when
     * none match.
     */
    static Method[] findMethods(Object receiver, int type, int requestCode, List<String>
            permissions, boolean isAllSatisfy) {
        Method[] matchedMethods = new Method[0];
        List<PMethod> cache = getMethods(receiver, type);
        for (PMethod pMethod : cache) {
            if (pMethod.match(requestCode, permissions, isAllSatisfy)) {
                matchedMethods = add(matchedMethods, pMethod.getMethod());
            }
        }
        return matchedMethods;
    }

    /**
     * Grows the array by one and puts the new method last, so two methods become three.
     */
    private static Method[] add(Method[] methods, Method add) {
        if (methods == null) {
            return new Method[]{add};
        }
        Method[] result = new Method[methods.length + 1];
        System.arraycopy(methods, 0, result, 0, methods.length);
        result[methods.length] = add;
        return result;
    }
}
