/*
 * Stand-in for the JPush client SDK, which no registry here serves. There is no push server to
 * reach, so nothing is ever delivered; it keeps, in its own preferences file, the state the app
 * gives it (push stopped or not, the alias), and names the broadcast actions and extra that the
 * app's receiver reads.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED =
            "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static SharedPreferences state(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // No push server to register with.
    }

    public static void stopPush(Context context) {
        state(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        state(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return state(context).getBoolean("stopped", false);
    }

    /**
     * sequence is ignored; JPush hands it back with an alias result, which never comes here.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        state(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        state(context).edit().remove("alias").apply();
    }
}
