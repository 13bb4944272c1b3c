/*
 * Runtime-retained method annotation holding permission names and a request code for reflection;
 * its Javadoc ties it to a successfully granted dynamic permission request.
 */
package com.solsanex.lib.permission.annotation;

import com.solsanex.lib.permission.Permissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 动态请求权限被授权成功的注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Success {

    String[] permission() default {Permissions.PERMISSION_ALL};

    int code() default Permissions.DEFAULT_CODE;
}
