/*
 * Builds the account screen. onCreateView caches the hosting MainActivity and inflates the layout.
 * onViewCreated reads the login flag and user fields from PrefsManager, hides member-only rows for
 * guests, fills the subscription days text and attaches a handler to each row. Most handlers start
 * an activity with one shared slide-animation bundle. The movie-request row opens a bottom dialog
 * that posts a form via Retrofit. Sign-out confirms first and hands off to LogoutListener, which
 * uses the cached mainActivity, so onCreateView must have run before any of these clicks.
 */
package app.account;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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

public class AccountFragment extends Fragment
{

	/**
	 * Assigned in onCreateView and read by showMovieRequestDialog and LogoutListener; it is null
	 * until the view is created.
	 */
	MainActivity mainActivity;

	private static void onDownloadsClick(View v)
	{
	}

	/**
	 * Reads the host's flag at click time; when it is false the dialog method returns without
	 * showing anything.
	 */
	private void onRequestMovieClick(View v)
	{
		showMovieRequestDialog(mainActivity.movieRequestEnabled);
	}

	/**
	 * Tries the store app through the market: scheme first. If no activity handles it,
	 * ActivityNotFoundException falls back to the web page for the same package name.
	 */
	private void rateApp(View v)
	{
		try
		{
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + getContext().getPackageName())));
		}
		catch (ActivityNotFoundException exp)
		{
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
		}
	}

	/**
	 * SUPPORT_TYPE is dereferenced, so it must be stored in Hawk before this row is tapped.
	 * "inapp" loads SUPPORT_LINK inside WebViewActivity with the caller's animation bundle. Any
	 * other value hands the link to whichever app handles ACTION_VIEW, with a freshly built
	 * animation bundle.
	 */
	private void openSupport(Bundle bundle, View v)
	{
		if (Hawk.get("SUPPORT_TYPE").equals("inapp"))
		{
			Intent i = new Intent(getContext(), WebViewActivity.class);
			i.putExtra("url", (String) Hawk.get("SUPPORT_LINK"));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i, bundle);
		}
		else
		{
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Hawk.get("SUPPORT_LINK")));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle opt = ActivityOptions
					.makeCustomAnimation(getContext(), R.anim.slide_in_left, R.anim.slide_out_right)
					.toBundle();
			getContext().startActivity(i, opt);
		}
	}

	/**
	 * The open* methods below share this pattern: the multiple-task flag plus bundle d, the slide
	 * animation built once in onViewCreated.
	 */
	private void openConnectionScreen(Bundle d, View v)
	{

		Intent i = new Intent(getActivity(), Activitywhatch.class);
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		startActivity(i, d);
	}

	private void openSettings(Bundle d, View v)
	{
		Intent i = new Intent(getActivity(), SettingsActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		startActivity(i, d);
	}

	private void openReports(Bundle d, View v)
	{
		Intent i = new Intent(getActivity(), ReportsActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		startActivity(i, d);
	}

	private void openInvite(Bundle d, View v)
	{
		Intent i = new Intent(getActivity(), InviteActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		startActivity(i, d);
	}

	private void openFavorites(Bundle d, View v)
	{

		Intent i = new Intent(getActivity(), FavoriteFragment.class);
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		startActivity(i, d);

	}

	private void openProfile(Bundle d, View v)
	{
		Intent i = new Intent(getActivity(), ProfileActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		startActivity(i, d);
	}

	private void openPayments(Bundle d, View v)
	{
		Intent i = new Intent(getActivity(), PaymentsActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		startActivity(i, d);
	}

	/**
	 * Pins the intent to the Instagram app package first. If canResolveIntent finds no match, the
	 * same URL goes to any handler, such as a browser.
	 */
	private void openInstagram(View v)
	{
		Uri uri = Uri.parse("https://www.instagram.com/");
		Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

		likeIng.setPackage("com.instagram.android");

		if (canResolveIntent(getContext(), likeIng))
		{
			startActivity(likeIng);
		}
		else
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/")));
		}
	}

	/**
	 * True when at least one activity can take the intent as a default handler, which for a
	 * package-pinned intent means the app is installed.
	 */
	private boolean canResolveIntent(Context context, Intent intent)
	{
		List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfo.size() <= 0)
		{
			return false;
		}
		return true;
	}

	/**
	 * Re-reads LOGGED at click time instead of using the value captured in onViewCreated. A guest
	 * is sent to LoginActivity with an error toast and never reaches the subscription screen.
	 */
	private void onSubscribeClick(PrefsManager prefsManager, Bundle d, View v)
	{

		if (!prefsManager.getBoolean("LOGGED"))
		{
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			new ToastHelper(getActivity()).showError(getString(R.string.login_first));
			return;
		}
		Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		startActivity(intent, d);

	}

	private static void cancelDialog(DialogInterface dialog, int id)
	{
		dialog.cancel();
	}

	/**
	 * logged is the value captured when the view was built. Logged-in users get a confirmation
	 * whose positive button runs LogoutListener. Guests, whose button was relabelled as
	 * sign-in/register, go straight to LoginActivity.
	 */
	private void onSignOutClick(boolean logged, PrefsManager prefsManager, Bundle d, View v)
	{
		if (logged)
		{
			new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogTheme)
					.setMessage("آیا می خواهید از حسابتان خارج شوید؟")
					.setPositiveButton("بله", new LogoutListener(this, prefsManager))
					.setNegativeButton("لغو", (dialog, id) -> cancelDialog(dialog, id))
					.create().show();
		}
		else
		{
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			startActivity(intent, d);
			return;
		}
	}

	/**
	 * Shows a cancelable, title-less dialog anchored to the bottom of mainActivity's window. Its
	 * send button validates the four fields and submits them, and the close button or the touch
	 * area dismisses it.
	 */
	private void showMovieRequestDialog(boolean enabled)
	{
		// The main screen can turn movie requests off.
		if (!enabled)
		{
			return;
		}

		final Dialog dialog = new Dialog(mainActivity, R.style.dialogman);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);

		// Replaces the default window background so only the layout's own drawing is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// Gravity must go through the window attributes; it is applied before the content view is
		// set.
		lp.gravity = Gravity.BOTTOM;

		dialogWindow.setAttributes(lp);

		dialog.setContentView(R.layout.movie_request_dialog);
		// Sized once the content is set, which makes a floating dialog wrap its content.
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		TextInputEditText nameEditText = (TextInputEditText) dialog.findViewById(R.id.nameEditText);
		TextInputEditText emailEditText = (TextInputEditText) dialog.findViewById(R.id.emailEditText);
		TextInputEditText movieNameEditText = (TextInputEditText) dialog.findViewById(R.id.movieNameEditText);
		TextInputEditText messageEditText = (TextInputEditText) dialog.findViewById(R.id.messageEditText);

		Button sendButton = (Button) dialog.findViewById(R.id.sendButton);
		Button closeButton = (Button) dialog.findViewById(R.id.closeButton);

		RelativeLayout btns = (RelativeLayout) dialog.findViewById(R.id.buttns);
		ProgressBar sendreport = (ProgressBar) dialog.findViewById(R.id.sendreport);

		TextView tv = (TextView) dialog.findViewById(R.id.title);

		// The touch container dismisses the dialog on any tap that reaches it.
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
				// for a request to be sent; otherwise the buttons come back.
				sendreport.setVisibility(View.VISIBLE);
				btns.setVisibility(View.GONE);
				String name = nameEditText.getText().toString().trim();
				String email = emailEditText.getText().toString().trim();
				String movieName = movieNameEditText.getText().toString().trim();
				String message = messageEditText.getText().toString().trim();
				if (!name.isEmpty() && !email.isEmpty() && !movieName.isEmpty() && !message.isEmpty())
				{
					// A new API proxy is created from the shared Retrofit instance on each send.
					MovieRequestApi movieRequestApi = RetrofitClient.getRetrofitInstance().create(MovieRequestApi.class);
					Call call = movieRequestApi.submitRequest("YOUR_API_KEY", name, email, movieName, message);

					// Retrofit on Android delivers these callbacks on the main thread, so the
					// views can be updated directly.
					call.enqueue(new Callback()
					{
						@Override
						public void onResponse(Call call, Response response)
						{
							// Only exactly 200 counts as success; any other status, including
							// other 2xx codes, shows the generic error. Both branches restore the
							// buttons and close the dialog.
							if (response.code() == 200)
							{
								new ToastHelper(getContext()).showSuccess("درخواست ارسال شد.");
							}
							else
							{
								new ToastHelper(getContext()).showError(getResources().getString(R.string.something_went_text));

							}
							sendreport.setVisibility(View.GONE);
							btns.setVisibility(View.VISIBLE);
							dialog.dismiss();
						}

						@Override
						public void onFailure(Call call, Throwable t)
						{
							new ToastHelper(getContext()).showError(getResources().getString(R.string.something_went_text));

							sendreport.setVisibility(View.GONE);
							btns.setVisibility(View.VISIBLE);
							dialog.dismiss();
						}
					});
				}
				else
				{
					// Validation failed: the progress shown above is undone and the dialog stays
					// open for editing.
					sendreport.setVisibility(View.GONE);
					btns.setVisibility(View.VISIBLE);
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
		// The host must be a MainActivity, or this cast throws ClassCastException.
		mainActivity = (MainActivity) getActivity();

		// Inflated with a null root, so the layout's root parameters are not resolved against
		// container.
		return inflater.inflate(R.layout.account_fragment, null);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState)
	{
		super.onViewCreated(v, savedInstanceState);
		// Built once and captured by each row lambda below, so all launched screens share the same
		// slide-in animation.
		Bundle d = ActivityOptions
				.makeCustomAnimation(getContext(), R.anim.slide_in_left, R.anim.slide_out_right)
				.toBundle();

		PrefsManager prefsManager = new PrefsManager(getContext());
		// Captured once; the sign-out button keeps this behaviour until the view is recreated.
		boolean logged = prefsManager.getBoolean("LOGGED");
		LinearLayout layoutnams = (LinearLayout) v.findViewById(R.id.layoutnams);
		// Hidden by default and shown only in the logged-in branch, so a guest never sees a stale
		// name.
		layoutnams.setVisibility(View.GONE);
		if (logged)
		{
			layoutnams.setVisibility(View.VISIBLE);
			TextView name = v.findViewById(R.id.title);
			name.setText(prefsManager.getString("USER_COLUMN_NAME"));

			ImageView im = v.findViewById(R.id.user_iv);
			// Both caches are skipped, so the image is fetched from the URL each time the view is
			// built and a changed picture shows at once. The account icon covers loading and
			// failed loads.
			Glide.with(getContext()).load(prefsManager.getString("USER_COLUMN_PROFILE_IMAGE_URL"))
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.skipMemoryCache(true)
					.placeholder(R.drawable.ic_account_circle_black)
					.error(R.drawable.ic_account_circle_black)
					.into(im);
		}
		else
		{
			// Guests lose every member-only row, and the sign-out button is relabelled as
			// sign-in/register.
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
		// Despite the row's id, this row opens the movie-request dialog.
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
		// The hosting context is cast to Activity for the subscription check.
		if (AppUtils.hasActiveSubscription((Activity) getContext()))
		{
			subs.setText("تمدید اشتراک");

			String expireDate = prefsManager.getString("SUBS_COLUMN_EXPIRE_DATE");
			Date d1 = null;
			try
			{
				// The expiry is stored as day-month-year with dashes; this parser uses the default
				// time zone.
				d1 = new SimpleDateFormat("dd-MM-yyyy").parse(expireDate);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			Date d2 = Calendar.getInstance().getTime();

			// Remaining days, counting the current day
			long expireInMillis = Math.abs(d1.getTime() - d2.getTime());
			// convert truncates toward zero. Example: an absolute difference of 10 days and 9
			// hours gives 10, and the next line makes it 11.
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
			// Without an active subscription the badge and the days line are hidden, while the
			// subscribe row keeps its layout text.
			subscriber.setVisibility(View.GONE);
			subscribe_date.setVisibility(View.GONE);
		}
		// Attached in every branch; onSubscribeClick decides between the login and subscription
		// screens.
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
