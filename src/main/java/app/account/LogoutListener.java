/*
 * Signs the user out when the confirmation's positive button is tapped. It enqueues a server
 * logout carrying the stored user id and the device's ANDROID_ID, then clears local state
 * immediately without waiting for the reply. Cleared are the login_status preference, the
 * PrefsManager user fields and LOGGED flag, and whatever AppUtils.onLogout resets. Finally it
 * restarts at SplashScreenActivity and finishes the fragment's MainActivity together with the
 * activities below it in the task.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import retrofit2.Call;

import org.velvinia.baz.SplashScreenActivity;
import org.velvinia.baz.network.RetrofitClient;
import org.velvinia.baz.network.apis.HomeContentApi;
import org.velvinia.baz.utils.PrefsManager;
import org.velvinia.baz.utils.AppUtils;
import org.velvinia.baz.utils.ToastHelper;

class LogoutListener implements DialogInterface.OnClickListener
{
	final AccountFragment fragment;
	final PrefsManager prefsManager;

	LogoutListener(AccountFragment fragment, PrefsManager prefsManager)
	{
		this.fragment = fragment;
		this.prefsManager = prefsManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String androidId = Settings.Secure.getString(fragment.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

		HomeContentApi homeContentService = RetrofitClient.getRetrofitInstance().create(HomeContentApi.class);
		// The user id is read here, before the pref.remove calls below delete it.
		Call call = homeContentService.logOutUser("YOUR_API_KEY", prefsManager.getString("USER_COLUMN_USER_ID"), androidId);

		call.enqueue(new LogoutCallback(this));

		// Success is reported at once; the server response handled by LogoutCallback does not
		// change this.
		new ToastHelper(fragment.getContext()).showSuccess("خروج از حساب با موفقیت انجام شد.");
		SharedPreferences statusPref = fragment.getActivity().getSharedPreferences("login_status", Context.MODE_PRIVATE);
		SharedPreferences.Editor statusPrefEditor = statusPref.edit();
		statusPrefEditor.putBoolean("login_status", false);
		statusPrefEditor.apply();
		statusPrefEditor.commit();
		PrefsManager pref = new PrefsManager(fragment.getContext());
		pref.remove("USER_COLUMN_NAME");
		pref.remove("USER_COLUMN_EMAIL");
		pref.remove("USER_COLUMN_STATUS");
		pref.remove("USER_COLUMN_PROFILE_IMAGE_URL");
		pref.remove("USER_COLUMN_USER_ID");

		pref.remove("SUBS_COLUMN_EXPIRE_TIME_ST");
		// LOGGED is the flag AccountFragment reads to choose between the member and guest layouts.
		pref.put("LOGGED", Boolean.FALSE);

		AppUtils.onLogout(fragment.getActivity());
		Intent intent = new Intent(fragment.getActivity(), SplashScreenActivity.class);
		fragment.startActivity(intent);
		// finishAffinity closes this activity and those below it with the same affinity, so Back
		// cannot return to signed-in screens.
		fragment.mainActivity.finishAffinity();
	}
}
