package app.account;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import c7.b_2;
import c7.c0_2;
import c7.d_2;

import com.google.android.material.textfield.TextInputEditText;
import com.orhanobut.hawk.Hawk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.velvinia.baz.InviteActivity;
import org.velvinia.baz.LoginActivity;
import org.velvinia.baz.MainActivity;
import org.velvinia.baz.PaymentsActivity;
import org.velvinia.baz.ProfileActivity;
import org.velvinia.baz.R;
import org.velvinia.baz.ReportsActivity;
import org.velvinia.baz.SettingsActivity;
import org.velvinia.baz.SubscriptionActivity;
import org.velvinia.baz.WebViewActivity;
import org.velvinia.baz.nav_fragments.Activitywhatch;
import org.velvinia.baz.nav_fragments.FavoriteFragment;
import org.velvinia.baz.network.RetrofitClient;
import org.velvinia.baz.network.apis.MovieRequestApi;
import org.velvinia.baz.utils.PrefsManager;
import org.velvinia.baz.utils.AppUtils;
import org.velvinia.baz.utils.ToastHelper;

/**
 * Account screen. Entries and labels depend on the LOGGED flag, which is read once when the view
 * is created.
 */
public class AccountFragment extends Fragment
{

	MainActivity mainActivity;

	private static void onDownloadsClick(View v)
	{
	}

	private void onRequestMovieClick(View v)
	{
		showMovieRequestDialog(mainActivity.movieRequestEnabled);
	}

	private void rateApp(View v)
	{
		try
		{
			// Tries the store app first, then falls back to the web page when nothing handles the
			// market scheme.
			V1(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + u().getPackageName())));
		}
		catch (ActivityNotFoundException exp)
		{
			V1(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + u().getPackageName())));
		}
	}

	private void openSupport(Bundle bundle, View v)
	{
		// SUPPORT_TYPE must be stored. A missing value throws NullPointerException on equals.
		if (Hawk.get("SUPPORT_TYPE").equals("inapp"))
		{
			Intent i = new Intent(u(), WebViewActivity.class);
			i.putExtra("url", (String) Hawk.get("SUPPORT_LINK"));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			W1(i, bundle);
		}
		else
		{
			// External mode hands SUPPORT_LINK to whatever app handles the URL.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse((String) Hawk.get("SUPPORT_LINK")));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle opt = ActivityOptions
					.makeCustomAnimation(u(), R.anim.slide_in_left, R.anim.slide_out_right)
					.toBundle();
			u().startActivity(i, opt);
		}
	}

	private void openConnectionScreen(Bundle d, View v)
	{

		Intent i = new Intent(l(), Activitywhatch.class);
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		W1(i, d);
	}

	private void openSettings(Bundle d, View v)
	{
		Intent i = new Intent(l(), SettingsActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		W1(i, d);
	}

	private void openReports(Bundle d, View v)
	{
		Intent i = new Intent(l(), ReportsActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		W1(i, d);
	}

	private void openInvite(Bundle d, View v)
	{
		Intent i = new Intent(l(), InviteActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		W1(i, d);
	}

	private void openFavorites(Bundle d, View v)
	{

		Intent i = new Intent(l(), FavoriteFragment.class);
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		W1(i, d);

	}

	private void openProfile(Bundle d, View v)
	{
		Intent i = new Intent(l(), ProfileActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		W1(i, d);
	}

	private void openPayments(Bundle d, View v)
	{
		Intent i = new Intent(l(), PaymentsActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		W1(i, d);
	}

	private void openInstagram(View v)
	{
		Uri uri = Uri.parse("https://www.instagram.com/");
		Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

		// Pinned to one package, so it opens there only if installed. canResolveIntent checks
		// this, and otherwise a plain browser intent is sent.
		likeIng.setPackage("com.instagram.android");

		if (canResolveIntent(u(), likeIng))
		{
			V1(likeIng);
		}
		else
		{
			V1(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/")));
		}
	}

	private boolean canResolveIntent(Context context, Intent intent)
	{
		List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0x00010000);
		// An empty result means no installed activity accepts the intent.
		if (resolveInfo.size() <= 0)
		{
			return false;
		}
		return true;
	}

	private void onSubscribeClick(PrefsManager prefsManager, Bundle d, View v)
	{

		// The subscription screen is reached only when logged in. Otherwise the user goes to login
		// with an error toast.
		if (!prefsManager.getBoolean("LOGGED"))
		{
			Intent intent = new Intent(l(), LoginActivity.class);
			V1(intent);
			new ToastHelper(l()).showError(W(R.string.login_first));
			return;
		}
		Intent intent = new Intent(l(), SubscriptionActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		W1(intent, d);

	}

	private static void cancelDialog(DialogInterface dialog, int id)
	{
		dialog.cancel();
	}

	/**
	 * logged is the value captured at view creation, not re-read at click time.
	 */
	private void onSignOutClick(boolean logged, PrefsManager prefsManager, Bundle d, View v)
	{
		if (logged)
		{
			// Confirming runs LogoutListener. Cancelling only closes the dialog.
			new f4.b_2(l(), R.style.AlertDialogTheme)
					.h("آیا می خواهید از حسابتان خارج شوید؟")
					.k("بله", new LogoutListener(this, prefsManager))
					.i("لغو", (dialog, id) -> cancelDialog(dialog, id))
					.a().show();
		}
		else
		{
			Intent intent = new Intent(l(), LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			W1(intent, d);
			return;
		}
	}

	private void showMovieRequestDialog(boolean enabled)
	{

		final Dialog dialog = new Dialog(mainActivity, R.style.dialogman);

		// Window features must be requested before setContentView below.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		mainActivity.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		// The dialog window is anchored to the bottom of the screen.
		lp.gravity = Gravity.BOTTOM;

		dialogWindow.setAttributes(lp);

		dialog.setContentView(R.layout.movie_request_dialog);

		TextInputEditText nameEditText = (TextInputEditText) dialog.findViewById(R.id.nameEditText);
		TextInputEditText emailEditText = (TextInputEditText) dialog.findViewById(R.id.emailEditText);
		TextInputEditText movieNameEditText = (TextInputEditText) dialog.findViewById(R.id.movieNameEditText);
		TextInputEditText messageEditText = (TextInputEditText) dialog.findViewById(R.id.messageEditText);

		Button sendButton = (Button) dialog.findViewById(R.id.sendButton);
		Button closeButton = (Button) dialog.findViewById(R.id.closeButton);

		RelativeLayout btns = (RelativeLayout) dialog.findViewById(R.id.buttns);
		ProgressBar sendreport = (ProgressBar) dialog.findViewById(R.id.sendreport);

		TextView tv = (TextView) dialog.findViewById(R.id.title);

		// Tapping the touch area closes the dialog.
		RelativeLayout touch = (RelativeLayout) dialog.findViewById(R.id.touch);
		touch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});

		sendButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Progress is shown before validation. All four trimmed fields must be non-empty
				// for a request to be sent.
				sendreport.setVisibility(View.VISIBLE);
				btns.setVisibility(View.GONE);
				String name = nameEditText.getText().toString().trim();
				String email = emailEditText.getText().toString().trim();
				String movieName = movieNameEditText.getText().toString().trim();
				String message = messageEditText.getText().toString().trim();
				if (!name.isEmpty() && !email.isEmpty() && !movieName.isEmpty() && !message.isEmpty())
				{
					MovieRequestApi movieRequestApi = RetrofitClient.getRetrofitInstance().b(MovieRequestApi.class);
					b_2 call = movieRequestApi.submitRequest("YOUR_API_KEY", name, email, movieName, message);

					call.j(new d_2()
					{
						@Override
						public void a(b_2 call, c0_2 response)
						{
							// Only HTTP 200 counts as success. Both callbacks restore the buttons
							// and close the dialog.
							if (response.b() == 200)
							{
								new ToastHelper(u()).showSuccess("درخواست ارسال شد.");
							}
							else
							{
								new ToastHelper(u()).showError(P().getString(R.string.something_went_text));

							}
							sendreport.setVisibility(View.GONE);
							btns.setVisibility(View.VISIBLE);
							dialog.dismiss();
						}

						@Override
						public void b(b_2 call, Throwable t)
						{
							new ToastHelper(u()).showError(P().getString(R.string.something_went_text));

							sendreport.setVisibility(View.GONE);
							btns.setVisibility(View.VISIBLE);
							dialog.dismiss();
						}
					});
				}
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The host must be a MainActivity or this cast throws. Click handlers use mainActivity, so
		// it is only set once the view exists.
		mainActivity = (MainActivity) l();

		return inflater.inflate(R.layout.account_fragment, null);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState)
	{
		super.onViewCreated(v, savedInstanceState);
		// One transition bundle is built here and shared by every navigation click below.
		Bundle d = ActivityOptions
				.makeCustomAnimation(u(), R.anim.slide_in_left, R.anim.slide_out_right)
				.toBundle();

		PrefsManager prefsManager = new PrefsManager(u());
		boolean logged = prefsManager.getBoolean("LOGGED");
		LinearLayout layoutnams = (LinearLayout) v.findViewById(R.id.layoutnams);
		// Hidden by default and shown only for a logged-in user.
		layoutnams.setVisibility(View.GONE);
		if (logged)
		{
			layoutnams.setVisibility(View.VISIBLE);
			TextView name = v.findViewById(R.id.title);
			name.setText(prefsManager.getString("USER_COLUMN_NAME"));

			ImageView im = v.findViewById(R.id.user_iv);
			com.bumptech.glide.b_2.t(u()).p(prefsManager.getString("USER_COLUMN_PROFILE_IMAGE_URL"))
					.g(w0.j_2.b)
					.i0(true)
					.Z(R.drawable.ic_account_circle_black)
					.i(R.drawable.ic_account_circle_black)
					.z0(im);
		}
		else
		{
			// Logged-out users lose the account-only entries, and the sign-out button becomes the
			// sign-in entry.
			v.findViewById(R.id.profile).setVisibility(View.GONE);
			v.findViewById(R.id.invite).setVisibility(View.GONE);
			v.findViewById(R.id.reports).setVisibility(View.GONE);
			v.findViewById(R.id.subscr).setVisibility(View.GONE);
			v.findViewById(R.id.fav).setVisibility(View.GONE);
			v.findViewById(R.id.payments).setVisibility(View.GONE);
			((Button) v.findViewById(R.id.sign_out)).setText("ورود / ثبت نام");

		}

		v.findViewById(R.id.profile).setOnClickListener((view) ->
		{
			openProfile(d, view);
		});
		v.findViewById(R.id.payments).setOnClickListener((view) ->
		{
			openPayments(d, view);
		});

		v.findViewById(R.id.invite).setOnClickListener((view) ->
		{
			openInvite(d, view);
		});
		v.findViewById(R.id.reports).setOnClickListener((view) ->
		{
			openReports(d, view);
		});
		// The shareapp entry opens the movie request dialog.
		v.findViewById(R.id.shareapp).setOnClickListener((view) ->
		{
			onRequestMovieClick(view);
		});

		v.findViewById(R.id.conwhch).setOnClickListener((view) ->
		{
			openConnectionScreen(d, view);
		});

		v.findViewById(R.id.support).setOnClickListener((view) ->
		{
			openSupport(d, view);
		});

		v.findViewById(R.id.rate).setOnClickListener((view) ->
		{
			rateApp(view);
		});

		v.findViewById(R.id.dls).setOnClickListener((view) ->
		{
			onDownloadsClick(view);
		});

		v.findViewById(R.id.settings).setOnClickListener((view) ->
		{
			openSettings(d, view);
		});

		v.findViewById(R.id.fav).setOnClickListener((view) ->
		{
			openFavorites(d, view);
		});

		v.findViewById(R.id.insta).setOnClickListener(this::openInstagram);
		TextView code = v.findViewById(R.id.code_team);
		code.setText((CharSequence) Hawk.get("COPYRIGHT"));

		TextView subs = (TextView) v.findViewById(R.id.subscr);

		TextView subscribe_date = (TextView) v.findViewById(R.id.subscribe_date);

		ImageView subscriber = (ImageView) v.findViewById(R.id.subscriber);
		// The renewal label, the countdown and the badge appear only with an active subscription.
		// Otherwise the badge and the date are hidden.
		if (AppUtils.hasActiveSubscription((Activity) u()))
		{
			subs.setText("تمدید اشتراک");

			// The stored expiry is parsed as dd-MM-yyyy, e.g. 25-12-2030.
			String expireDate = prefsManager.getString("SUBS_COLUMN_EXPIRE_DATE");
			Date d1 = null;
			try
			{
				d1 = new SimpleDateFormat("dd-MM-yyyy").parse(expireDate);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			Date d2 = Calendar.getInstance().getTime();

			// Remaining days, counting the current day
			long expireInMillis = Math.abs(d1.getTime() - d2.getTime());
			long expireInDay = TimeUnit.DAYS.convert(expireInMillis, TimeUnit.MILLISECONDS);
			expireInDay += 1;
			String expireString;
			if (expireInDay == 0)
			{
				expireString = "روز پایان اشتراک";
			}
			else if (expireInDay > 1200)
			{
				expireString = "اشتراک نامحدود";
			}
			else
			{
				expireString = "اشتراک باقی مانده : " + String.valueOf(expireInDay) + " روز";
			}
			subscribe_date.setText(expireString);
			subscriber.setVisibility(View.VISIBLE);

		}
		else
		{
			subscriber.setVisibility(View.GONE);
			subscribe_date.setVisibility(View.GONE);
		}
		subs.setOnClickListener((view) ->
		{
			onSubscribeClick(prefsManager, d, view);
		});

		((Button) v.findViewById(R.id.sign_out)).setOnClickListener((view) ->
		{
			onSignOutClick(logged, prefsManager, d, view);
		});

	}

}
