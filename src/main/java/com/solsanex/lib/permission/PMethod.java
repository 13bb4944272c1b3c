/*
 * Wraps one annotated handler with its request code and permissions, and rejects it at
 * construction if it takes parameters or names no permission. match decides whether the handler
 * should run for a given result code and permission list.
 */
package com.solsanex.lib.permission;

import java.lang.reflect.Method;
import java.util.List;

class PMethod {

    private Method method;
    private int code;
    private String[] permissions;

    PMethod(Method method, int code, String[] permissions) {
        this.method = method;
        this.code = code;
        this.permissions = permissions;
        checkMethod();
        checkPermission();
    }

    /**
     * The code must be equal, and then every declared permission must appear in the given list.
     * For example, a declared {CAMERA} matches {CAMERA, AUDIO}, but a declared {CAMERA, AUDIO}
     * does not match {CAMERA}.
     */
    boolean match(int code, List<String> permissions, boolean isAllSatisfy) {
        if (code != this.code) {
            return false;
        }

        // A lone PERMISSION_ALL matches only when every permission ended in this result; otherwise
        // the loop looks for it literally in the list.
        if (isAllSatisfy && matchAll()) {
            return true;
        }

        for (int i = 0; i < this.permissions.length; i++) {
            if (permissions.contains(this.permissions[i])) {
                continue;
            }
            return false;
        }
        return true;
    }

    Method getMethod() {
        return method;
    }


    private void checkMethod() {
        // Handlers are invoked with no arguments, so a method that takes parameters could not be
        // called.
        if (method.getParameterTypes().length != 0) {
            throw new IllegalStateException("method " + method.getName() + " must not have " +
                    "parameter");
        }
    }

    private void checkPermission() {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("you need to specify permission on method " + method
                    .getName());
        }
    }

    private boolean matchAll() {
        return permissions.length == 1 && permissions[0].equals(Permissions.PERMISSION_ALL);
    }

}
