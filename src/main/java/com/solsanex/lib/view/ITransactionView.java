/*
 * Declares navigation for views: toActivity starts a screen from an Intent or from a class with a
 * Bundle, optionally with a request code, and every overload requires FinishOptions.
 */
package com.solsanex.lib.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.solsanex.lib.util.FinishOptions;

public interface ITransactionView {

	void toActivity(Intent intent, @NonNull FinishOptions options);

	void toActivity(Intent intent, int requestCode, @NonNull FinishOptions options);

	void toActivity(Class cls, Bundle data, @NonNull FinishOptions options);

	void toActivity(Class cls, Bundle data, int requestCode, @NonNull FinishOptions options);

	void finishWithOptions(FinishOptions options);

}
