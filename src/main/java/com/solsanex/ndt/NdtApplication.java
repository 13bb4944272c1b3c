/*
 * Sets up the app at process start: it enables AppCompat vector resources, publishes the
 * Application in ApplicationHolder, registers one network client with DataRepository, and then
 * hands itself to DataManager.
 */
package com.solsanex.ndt;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.solsanex.net.ApplicationHolder;
import com.solsanex.net.NetworkClient;
import com.solsanex.net.cookie.CookieMatcher;
import com.solsanex.net.cookie.CookiePersist;
import com.solsanex.net.request.DataRepository;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class NdtApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		ApplicationHolder.application = this;
		DataRepository.get().register(new NetworkClient.Builder()
				.cookieMatcher(new CookieMatcher() {
					@Override
					public boolean save(HttpUrl httpUrl, Cookie cookie) {
						// Only responses whose URL ends with user/userLogin.htm have their cookies
						// saved.
						return httpUrl.toString().endsWith("user/userLogin.htm");
					}

					@Override
					public CookiePersist persist() {
						return null;
					}
				})
				.build());
		DataManager.getDataManager().setAppBaseData(this);
	}
}
