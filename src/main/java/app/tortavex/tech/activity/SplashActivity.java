/*
 * Runs the launch sequence. After a short delay it calls the init endpoint, brings the stored user
 * session in line with the returned user, and compares the returned app version with the installed
 * one. A newer version shows an update dialog. Its later button, like the no-update path,
 * continues to initDB, which replaces each local reference table with the server's lists in one
 * transaction. openNextActivity then chooses the intro, city selection or main screen from saved
 * preferences and finishes the splash. apiResponse is shared by these steps, so initDB and
 * openNextActivity depend on a successful init response.
 */
package app.tortavex.tech.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.pm.PackageInfoCompat;

import app.tortavex.tech.TortavexApp;
import app.tortavex.tech.R;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.MainApi;
import app.tortavex.tech.api.response.ApiResponseMainInit;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.AppVersionModel;
import app.tortavex.tech.model.CategoryModel;
import app.tortavex.tech.model.CityModel;
import app.tortavex.tech.model.CuisineModel;
import app.tortavex.tech.model.FacilityModel;
import app.tortavex.tech.model.FoodModel;
import app.tortavex.tech.model.MealModel;
import app.tortavex.tech.model.OptionModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {


	/**
	 * Delay in milliseconds before init is first called, while the fade-in animation plays.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 300;
	private ApiResponseMainInit apiResponse;
	private MainApi mainApi;
	/**
	 * Set only when launched with a PUSH_NOTIFICATION extra. openNextActivity forwards it, with
	 * target, only on the branch that opens the main screen.
	 */
	private boolean pushNotification;
	private String target;

	@BindView(R.id.lyt_reload)
	ViewGroup lytReload;

	@BindView(R.id.lyt_main)
	ViewGroup lytMain;

	@BindView(R.id.txt_reload)
	TextView txtReload;

	@BindView(R.id.loading)
	View loading;

	private boolean isActive;

	/**
	 * An update prompt that came while the app was in the background; onResume shows it.
	 */
	private Idialog pendingUpdateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		ButterKnife.bind(this);


		Intent intent = getIntent();
		mainApi = retrofit.create(MainApi.class);

		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
		lytMain.startAnimation(animation);

		if (intent.hasExtra("PUSH_NOTIFICATION")) {
			pushNotification = true;
			target = intent.getExtras().getString("TARGET");
		}

		showView("include_loading");

		// A Handler created without arguments uses the current thread's looper. Here that is the
		// main thread, so init and its view changes run there.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				init();
			}
		}, SPLASH_DISPLAY_LENGTH);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The update prompt held back while the app was in the background is shown now.
		if (pendingUpdateDialog != null) {
			pendingUpdateDialog.show();
			pendingUpdateDialog = null;
		}
	}

	@OnClick(R.id.txt_reload)
	void reloadClick() {

		init();
	}

	public void init() {


		showView("include_loading");

		Call<ApiResponseMainInit> call = mainApi.init("android");

		ICallBack<ApiResponseMainInit> callBack = new ICallBack<>(activity, false);

		callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseMainInit>() {
			@Override
			public void onResponse(Response<ApiResponseMainInit> response) {

				apiResponse = response.body();


				// A logged-in user missing from the response is logged out. Otherwise the local
				// session takes the server's name, username, avatar and city.
				if (userSession.isLoggedIn()) {
					if (apiResponse.user == null) {
						userSession.logoutUser();
					} else {
						userSession.updateUserData(apiResponse.user.name, apiResponse.user.username, apiResponse.user.avatar, apiResponse.user.cityId);
					}
				}

				// All further navigation goes through the version check, even when no update
				// exists.
				checkAppVersion(apiResponse.appVersion);
			}
		});

		callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
			@Override
			public void onFailure(String message) {
				// After a failure, the reload text is the only way to retry.
				showView("reload");
				Itoast.show(activity, getString(R.string.error_server));
			}
		});

		call.enqueue(callBack);
	}

	private void checkAppVersion(AppVersionModel appVersion) {

		PackageInfo packageInfo = null;

		int currentVersion = 0;

		// If the installed version cannot be read, currentVersion stays 0 and the prompt below is
		// skipped.
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			currentVersion = (int) PackageInfoCompat.getLongVersionCode(packageInfo);
		} catch (Exception ignore) {
		}


		// Zero on either side counts as unknown and gives no prompt. For example, installed 12
		// with server 14 shows the dialog, while server 12 goes straight to initDB.
		if (currentVersion != 0 && appVersion.versionCode != 0 && appVersion.versionCode > currentVersion) {

			final String appPackageName = getPackageName();

			final Idialog dialog = new Idialog(activity);
			// Touch outside and cancel are both disabled, so only the buttons and the key listener
			// below end the dialog.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.setTitle(getString(R.string.update));
			dialog.setMessage(appVersion.message);
			dialog.setBtnConfirmText(getString(R.string.update));
			dialog.setBtnCancelText(getString(R.string.later));

			dialog.setBtnConfirmListner(new Idialog.IdialogListener() {
				@Override
				public void onClick(Dialog dialog) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=" + appPackageName));

						// The market details URI is sent to one specific store app when it is
						// installed, and otherwise to any app that can handle it.
						if (Utility.isPackageInstalled("com.farsitel.bazaar", activity)) {
							intent.setPackage("com.farsitel.bazaar");
						}
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						String url = appVersion.dlUrl;

						if (url.equals("")) url = "https://download.example";

						Utility.openWebsite(activity, url);
					}

					// The splash closes on either route, so the launch does not continue after
					// choosing to update.
					finish();
				}
			});

			dialog.setBtnCancelListner(new Idialog.IdialogListener() {
				@Override
				public void onClick(Dialog dialog) {
					dialog.dismiss();
					// Later continues the normal launch with the freshly fetched data.
					initDB();
				}
			});

			if (appVersion.forcibleUpdate) {
				// A forced update leaves only the update button, so initDB cannot be reached from
				// this dialog.
				dialog.hideBtnCancel();
			}

			dialog.setOnKeyListener(new Dialog.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int keyCode,
									 KeyEvent event) {
					// Back closes both the dialog and the splash. Returning true for every key
					// keeps the dialog from handling any key itself.
					if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)) {
						dialog.dismiss();
						finish();
					}
					return true;
				}
			});

			// If the app is not visible, the dialog is kept and shown when the splash resumes. The
			// splash stays on its loading view until then.
			if (TortavexApp.isActivityVisible())
				dialog.show();
			else
				pendingUpdateDialog = dialog;

		} else {
			initDB();
		}

	}

	private void initDB() {
		// Clearing the cache keeps previously cached model objects from being served after the
		// tables are replaced.
		ActiveAndroid.clearCache();

		// All deletes and saves share one transaction. If any table throws,
		// setTransactionSuccessful is never reached and every change is rolled back.
		ActiveAndroid.beginTransaction();
		try {

			OptionModel.deleteAll();
			for (OptionModel option : apiResponse.options) option.save();

			CityModel.deleteAll();
			for (CityModel city : apiResponse.cities) city.save();

			CategoryModel.deleteAll();
			for (CategoryModel category : apiResponse.categories) category.save();

			CuisineModel.deleteAll();
			for (CuisineModel cuisine : apiResponse.cuisines) cuisine.save();

			MealModel.deleteAll();
			for (MealModel meal : apiResponse.meals) meal.save();

			FoodModel.deleteAll();
			for (FoodModel food : apiResponse.foods) food.save();

			FacilityModel.deleteAll();
			for (FacilityModel facility : apiResponse.facilities) facility.save();

			ActiveAndroid.setTransactionSuccessful();
		} catch (Exception ex) {
			Itoast.show(activity, getString(R.string.error_db_please_try_again));
			showView("reload");
			// Returning skips navigation; the finally block still ends the transaction.
			return;
		} finally {
			ActiveAndroid.endTransaction();
		}

		openNextActivity();
	}

	private void openNextActivity() {
		Intent intent;
		// first_run defaults to true, so with no saved value the intro is shown. A saved city id
		// of 0 means no city has been chosen.
		boolean firstRun = pref.read("first_run", true);
		final int savedCityId = pref.read("DEFAULT_CITY_ID", 0);

		if (firstRun) {
			intent = new Intent(activity, IntroActivity.class);
		} else if (savedCityId == 0) {
			intent = new Intent(activity, SelectCityActivity.class);
			intent.putExtra("SELECT_CITY_TARGET", "main");
		} else {
			intent = new Intent(activity, MainActivity.class);
			intent.putExtra("HAS_NOTIFICATION", apiResponse.hasNotification);
			if (pushNotification) {
				intent.putExtra("PUSH_NOTIFICATION", true);
				intent.putExtra("TARGET", target);
			}
		}

		startActivity(intent);
		finish();
	}


	/**
	 * Only "reload" and "include_loading" make anything visible; any other name hides all three
	 * views.
	 */
	public void showView(String viewName) {
		txtReload.setVisibility(viewName.equals("reload") ? View.VISIBLE : View.GONE);
		lytMain.setVisibility(viewName.equals("include_loading") ? View.VISIBLE : View.GONE);
		loading.setVisibility(viewName.equals("include_loading") ? View.VISIBLE : View.GONE);

	}
}
