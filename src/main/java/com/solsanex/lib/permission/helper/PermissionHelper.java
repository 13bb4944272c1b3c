/*
 * Puts one permission API in front of an Activity, support Fragment or framework Fragment host.
 * The static factories choose the subclass by platform level: below Android M they return
 * LowApiPermissionsHelper, otherwise a subclass for that host type. Subclasses supply the context,
 * the per-permission rationale check, the actual request and the rationale dialog. The base keeps
 * the host and an optional receiver, the object said to own the annotated permission methods,
 * which falls back to the host.
 */
package com.solsanex.lib.permission.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.solsanex.lib.permission.RationaleDialogConfig;

/**
 * 处理权限方法的帮助类
 */
public abstract class PermissionHelper<T> {

    private static final String TAG = "PermissionHelper";

    private T mHost;

    /**
     * Null by default, in which case getReceiver returns mHost instead.
     */
    private Object mReceiver;

    /**
     * @param act 需要处理权限的Activity
     * @return Activity的PermissionHelper
     */
    public static PermissionHelper newInstance(Activity act) {
        // Runtime permission requests start at Android M, so every older device gets the low-API
        // helper whatever the host type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LowApiPermissionsHelper(act);
        } else {
            return new ActivityPermissionHelper(act);
        }
    }

    /**
     * @param fragment 需要处理权限的Fragment
     * @return 基于support包的Fragment的PermissionHelper
     */
    public static PermissionHelper newInstance(Fragment fragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LowApiPermissionsHelper(fragment);
        } else {
            return new SupportFragmentPermissionHelper(fragment);
        }
    }

    /**
     * @param fragment 需要处理权限的Fragment
     * @return 基于android原生包的Fragment的PermissionHelper
     */
    public static PermissionHelper newInstance(android.app.Fragment fragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LowApiPermissionsHelper(fragment);
        } else {
            return new FrameworkFragmentPermissionHelper(fragment);
        }
    }

    public PermissionHelper(T host) {
        mHost = host;
    }

    /**
     * @return 返回权限注解方法所在的Activity或者fragment
     */
    public T getHost() {
        return mHost;
    }

    /**
     * @return 返回权限注解方法的接收者，默认是host
     */
    public Object getReceiver() {
        return mReceiver == null ? mHost : mReceiver;
    }

    /**
     * 设置权限注解方法的接收者
     *
     * @param receiver 权限注解方法的接收者
     */
    public void setReceiver(Object receiver) {
        // Passing null makes getReceiver fall back to the host again.
        mReceiver = receiver;
    }

    /**
     * @return 权限所要作用上下文Activity或者Fragment的context
     */
    public abstract Context getContext();

    /**
     * @param perm 权限请求的权限
     * @return 是否应该向用户申明此权限
     */
    public abstract boolean shouldShowRequestPermissionRationale(String perm);

    /**
     * @param perm 权限请求的权限
     * @return 是否应该向用户申明其中任一权限
     */
    public boolean shouldShowRationale(String... perm) {
        // Returns true at the first permission needing a rationale; an empty array skips the loop
        // and returns false.
        for (String p : perm) {
            if (shouldShowRequestPermissionRationale(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 请求权限
     *
     * @param requestCode 请求码
     * @param perm        请求的权限
     */
    public abstract void directRequestPermissions(int requestCode, String... perm);

    /**
     * 向用户申明请求此权限的理由
     *
     * @param dialogConfig 对话框配置信息
     */
    public abstract void showRequestPermissionRationale(RationaleDialogConfig dialogConfig);
}
