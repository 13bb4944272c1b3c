/*
 * Shows a menu of inspection methods and opens the screen for the one tapped, chosen by the
 * clicked view's String tag. onClick works in two steps: it maps the tag to an index from 0 to 4,
 * then maps that index to the target activity. Both switches must be updated together when a
 * method is added or renamed.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.view.View;

import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.ndt.R;

public class DetectionProcessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection_process);
    }

    public void onClick(View view) {
        int whichOne;

        // The cast requires the tag to be a String. A null tag makes the String switch throw
        // NullPointerException.
        String tag = (String) view.getTag();
        switch (tag) {
            case "ray":
                whichOne = 0;
                break;
            case "tfod":
                whichOne = 1;
                break;
            case "sound":
                whichOne = 2;
                break;
            case "powder":
                whichOne = 3;
                break;
            case "penetration":
                whichOne = 4;
                break;
            // Any tag not listed becomes -1, which no case below matches, so the tap does nothing.
            default:
                whichOne = -1;
        }
        switch (whichOne) {
            case 0:
                toActivity(RayDetectActivity.class, null, null);
                break;
            case 1:
                toActivity(TOFDDetectActivity.class, null, null);
                break;
            case 2:
                toActivity(SuperSoundDetectActivity.class, null, null);
                break;
            case 3:
                toActivity(PowderDetectActivity.class, null, null);
                break;
            case 4:
                toActivity(PenetrationDetectActivity.class, null, null);
                break;
        }
    }
}
