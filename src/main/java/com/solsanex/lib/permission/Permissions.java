package com.solsanex.lib.permission;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.solsanex.lib.permission.helper.PermissionHelper;
import com.solsanex.lib.ui.BaseActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Permissions {

    /**
     * Code used by request() when no code is given.
     */
    public final static int DEFAULT_CODE = 199;
    /**
     * 所有权限的修饰，方便某权限只对结果的某个处理方法生效
     */
    public final static String PERMISSION_ALL = "permission_all";

    private static final String TAG = "Permissions";
    private RationaleDialogConfig mConfig;
    private PermissionHelper mHelper;
    private String[] permissions;
    private int requestCode;
    private boolean autoRationalDialog;

    /**
     * @param host activity
     *
     * @return object with request state
     */
    public static Permissions with(BaseActivity host) {
        // Each with() call builds a new instance and attaches it to the host, so the latest
        // request is the one whose results are dispatched.
        Permissions permissions = new Permissions();
        permissions.mHelper = PermissionHelper.newInstance(host);
        // 方便运行时权限授权结果的时候，调用对应的方法处理结果。
        host.attachPermissionRequest(permissions);
        return permissions;
    }

    public static Permissions with(Fragment host) {
        // The host's activity must be a BaseActivity, otherwise this cast throws
        // ClassCastException.
        return with((BaseActivity) host.getActivity()).receiver(host);
    }

    public static Permissions with(android.app.Fragment host) {
        return with((BaseActivity) host.getActivity()).receiver(host);
    }

    public static Permissions with(Context context, Object fragmentOrActivity) {
        return with((BaseActivity) context).receiver(fragmentOrActivity);
    }

    public Permissions receiver(Object receiver) {
        mHelper.setReceiver(receiver);
        return this;
    }

    /**
     * specify the permission you are going to request
     */
    public Permissions permissions(String... permissions) {
        // Permissions accumulate across calls and are never reset, so repeated calls can add the
        // same permission twice.
        this.permissions = Permissions.add(this.permissions, permissions);
        return this;
    }

    public Permissions permission(String permission) {
        this.permissions = Permissions.add(this.permissions, permission);
        return this;
    }

    /**
     * rational message for a dialog which shows if permission was denied. otherwise it's no need to add one
     */
    public Permissions rationaleMessage(String rationaleMsg) {
        ensureConfig();
        mConfig.rationaleMsg = rationaleMsg;
        return this;
    }

    /**
     * the positive "Re-Request" button text and negative "Reject" button text for a dialog which shows
     * if permission was denied. otherwise it's no need to add one
     */
    public Permissions rationaleButton(String positiveButton, String negativeButton) {
        ensureConfig();
        mConfig.positiveButton = positiveButton;
        mConfig.negativeButton = negativeButton;
        return this;
    }

    public Permissions rationaleConfig(RationaleDialogConfig config) {
        ensureConfig();
        // Copies the fields rather than keeping the given object. The factory is not copied.
        mConfig.rationaleMsg = config.rationaleMsg;
        mConfig.positiveButton = config.positiveButton;
        mConfig.negativeButton = config.negativeButton;
        return this;
    }

    /**
     * rational message factory for a dialog which shows if some permission was denied. otherwise it's no need to add one
     */
    public Permissions factory(RationalDialogFactory factory) {
        ensureConfig();
        mConfig.mDialogFactory = factory;
        return this;
    }

    /**
     * show the rational dialog instead of calling the failure handlers when some permission was
     * denied but may still be requested again. off by default
     */
    public Permissions autoRationalDialog() {
        this.autoRationalDialog = true;
        return this;
    }

    private void ensureConfig() {
        if (mConfig == null) {
            mConfig = new RationaleDialogConfig();
        }
    }

    /**
     * for receiver of {@link Activity} and {@link Fragment}, if permission was granted before, the state
     * will be TRUE immediately, with request code 199.
     * otherwise there will be a system dialog.
     */
    public void request() {
        request(DEFAULT_CODE);
    }

    /**
     * if all permissions are already granted, the success handlers are called immediately;
     * otherwise the permissions are checked against the manifest and requested from the system.
     */
    public void request(int requestCode) {
        this.requestCode = requestCode;
        // When everything is already granted, the system dialog is skipped and results are faked
        // as all granted, so success handlers still run.
        if (hasPermissions(mHelper.getContext(), permissions)) {
            notifyAlreadyHasPermissions(requestCode, permissions);
            return;
        }
        // Runs only when a real request is needed, so undeclared permissions throw before the
        // system is asked.
        checkManifestPermission();
        mHelper.directRequestPermissions(requestCode, permissions);
    }

    /**
     * called by activity or fragment, in {@link Activity#onRequestPermissionsResult(int, String[],
     * int[])} or
     * {@link Fragment#onRequestPermissionsResult(int, String[], int[])}
     *
     * @param requestCode code
     * @param permissions permissions
     * @param grantResults result
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Results fall into three groups: granted go to SUCCESS, denied but still askable go to
        // FAILURE or the rationale dialog, and denied with no rationale go to FORBIDDEN.
        List<String> granted = new ArrayList<>();
        List<String> rationale = new ArrayList<>();
        List<String> denied = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                rationale.add(permission);
            }
        }
        // denied permissions without a rationale to show are moved to the forbidden list
        for (int i = 0; i < rationale.size(); i++) {
            String permission = rationale.get(i);
            if (!mHelper.shouldShowRationale(permission)) {
                // Removing shifts the later items left, so i is stepped back to avoid skipping the
                // next one.
                denied.add(rationale.remove(i));
                i--;
            }
        }

        // The flag is true only when this group holds every requested permission, which enables
        // PERMISSION_ALL handlers.
        invoke(mHelper.getReceiver(), Finder.SUCCESS, requestCode, granted, granted.size() ==
                permissions.length);
        invoke(mHelper.getReceiver(), Finder.FORBIDDEN, requestCode, denied, denied.size() ==
                permissions.length);
        if (autoRationalDialog && rationale.size() > 0) {
            // The dialog only appears when a config was set through a rationale setter, otherwise
            // nothing happens and FAILURE handlers are not called either.
            showRationaleDialog();
        } else {
            invoke(mHelper.getReceiver(), Finder.FAILURE, requestCode, rationale, rationale.size() ==
                    permissions.length);
        }
    }

    /**
     * @param receiver Activity or Fragment
     * @param type Finder.SUCCESS, FAILURE, FORBIDDEN or REFUSE
     * @param requestCode request code
     * @param permissions permissions
     * @param isAll all
     */
    public static void invoke(Object receiver, int type, int requestCode, List<String> permissions,
                              boolean isAll) {
        // Empty groups call nothing, so handlers never see an empty permission list.
        if (permissions.size() == 0) {
            return;
        }
        Method[] methods = Finder.findMethods(receiver, type, requestCode, permissions, isAll);
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            try {
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                // Handlers take no arguments, which PMethod enforces. Exceptions thrown inside a
                // handler are printed and swallowed, and the next handler still runs.
                method.invoke(receiver);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private void assertNotNull(String[] permissions, String msg) {
        if (permissions == null) {
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * 确保要申请的权限在Manifest.xml文件中声明了
     */
    private void checkManifestPermission() {
        assertNotNull(this.permissions, "permission is null");
        try {
            PackageManager pm = mHelper.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(mHelper.getContext().getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // An app that declares no permissions has a null requestedPermissions, which is
            // reported here instead of as an NPE.
            assertNotNull(packageInfo.requestedPermissions, "no permission declared in " +
                    "AndroidManifest.xml");
            List<String> requestedPermissions = Arrays.asList(packageInfo.requestedPermissions);
            for (String permission : this.permissions) {
                if (!requestedPermissions.contains(permission)) {
                    throw new RuntimeException("have you declared " + permission + " in " +
                            "AndroidManifest.xml?");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * show a rational dialog with the previous state.
     */
    public void showRationaleDialog() {
        if (mConfig != null) {
            mConfig.requestCode = requestCode;
            mConfig.permissions = permissions;
            mHelper.showRequestPermissionRationale(mConfig);
        }
    }

    /**
     * show a rational dialog with a custom config
     */
    public void showRationaleDialog(RationaleDialogConfig config) {
        // -1 is the config's "unset" value, so an unset code falls back to the last requested
        // code.
        if (config.requestCode == -1) config.requestCode = requestCode;
        if (config.permissions == null) config.permissions = permissions;
        if (config.rationaleMsg == null && mConfig != null) config.rationaleMsg = mConfig.rationaleMsg;
        mHelper.showRequestPermissionRationale(config);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install time, so the check always passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w(TAG, "hasPermissions: API version < M, returning true by default");
            return true;
        }
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager
                    .PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    private void notifyAlreadyHasPermissions(int requestCode, String[] permissions) {
        // Every result is PERMISSION_GRANTED, so only SUCCESS handlers run.
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = PackageManager.PERMISSION_GRANTED;
        }
        onRequestPermissionsResult(requestCode, permissions, results);
    }

    /**
     * A null base returns newPermissions itself, not a copy.
     */
    static String[] add(String[] permissions, String... newPermissions) {
        if (permissions == null) {
            return newPermissions;
        }
        String[] result = new String[permissions.length + newPermissions.length];
        System.arraycopy(permissions, 0, result, 0, permissions.length);
        System.arraycopy(newPermissions, 0, result, permissions.length, newPermissions.length);
        return result;
    }

}
