/*
 * Gives access to a default SharedPreferences, or to one chosen by its name.
 */
package com.solsanex.lib.view;

import android.content.SharedPreferences;

public interface IPreferenceView {

    SharedPreferences getPreference();

    SharedPreferences getPreference(String name);

}
