/*
 * Pairs registering for broadcast action names with a callback that takes received intents.
 */
package com.solsanex.lib.view;

import android.content.Intent;

public interface IReceiverView {

	void register(String... actions);

    void onReceive(Intent intent);
}
