/*
 * Handles JPush broadcasts. A received custom message is only logged. An opened notification, for
 * a logged-in user, is decoded into PushData and opens the news, question or job detail screen it
 * names. The extras hold a JSON object whose message field is itself a JSON string, decoded with
 * Gson.
 */
package com.solsanex.ndt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solsanex.ndt.activity.JobDetailsActivity;
import com.solsanex.ndt.activity.NewsActivity;
import com.solsanex.ndt.activity.QuestionDetailsActivity;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("push message");
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            System.out.println("ACTION_MESSAGE_RECEIVED");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // With no user, a toast asks the person to log in and no screen opens.
            if (DataManager.getDataManager().getUser() == null) {
                Toast.makeText(context, "请登录之后再执行操作", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            System.out.println("ACTION_NOTIFICATION_OPENED");
            String data = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            System.out.println(data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String pushData = jsonObject.getString("message");
                PushData push = new Gson().fromJson(pushData, PushData.class);
                Class cls = null;
                Bundle bundle = new Bundle();
                // type picks the screen and the extra key: message {"type":2,"id":"42"} opens
                // QuestionDetailsActivity with question set to 42. Any other type leaves cls null,
                // so nothing starts.
                switch (push.type) {
                    case 1:
                        cls = NewsActivity.class;
                        bundle.putString("newsId", push.id);
                        break;
                    case 2:
                        cls = QuestionDetailsActivity.class;
                        bundle.putString("question", push.id);
                        break;
                    case 3:
                        cls = JobDetailsActivity.class;
                        bundle.putString("job", push.id);
                        break;
                }
                if (cls != null) {
                    Intent intent1 = new Intent(context, cls);
                    intent1.putExtras(bundle);
                    // A receiver's Context is not an Activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gson fills these fields by reflection; only id and type are read here.
     */
    @SuppressWarnings("unused")
    private class PushData {
        private String id;
        private String jpushId;
        private String msg;
        private int type;
    }
}
