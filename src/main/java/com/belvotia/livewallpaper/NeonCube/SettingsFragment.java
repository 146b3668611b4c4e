/*
 * Backs the wallpaper's preference screen. Static readers return stored settings from the default
 * SharedPreferences, each with a fixed fallback. onPreferenceTreeClick routes taps by preference
 * key to a name-entry dialog, the system live wallpaper picker, a notice dialog, sharing, or store
 * pages. onCreate must run first, because it stores the host activity that the dialogs and
 * preference writes later use. onResume compares the current clock minute with the static
 * NeonCubeSettings.lastSettingsMinute, which is shared with other code, and clears the stored
 * first-access flag once its first branch fires.
 */
package com.belvotia.livewallpaper.NeonCube;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.InputFilter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvotia.livewallpaper.R;
import com.gummybutton.GummyButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class SettingsFragment extends PreferenceFragment
{	
	
	Calendar calendar;
	/**
	 * Overwritten by onCreate and by every isAccessAllowed call; onCreate sets a fallback year if
	 * reading the calendar throws.
	 */
	int dayOfYear;
	int year;
	private Activity activity;
	/**
	 * Clock minute (0 to 59), read at each onResume and compared against
	 * NeonCubeSettings.lastSettingsMinute.
	 */
	int minute=1;
	/**
	 * Fallback for the "minutoEntry" preference. onResume skips its minute bookkeeping while the
	 * stored value equals the literal 100, so this value and that literal must stay in step.
	 */
	public static int defaultMinuteEntry=100;	
	/**
	 * Fallback for "firstAccessForSettings", so a fresh install reads as first access until
	 * onResume stores false.
	 */
	public static boolean defaultFirstAccess=true;
	public static boolean interstitialShown;
	private EditText userTextField = null;	
	int minuteEntry=1;
	/**
	 * Filled in onCreate and used to build the store page link for the rate action.
	 */
	String packageName="";
	
	/**
	 * Each reader opens the default SharedPreferences and returns the key's value, or the fallback
	 * when the key is missing; a value stored under the same key with another type makes the
	 * getter throw.
	 */
	public static boolean isTransparent(Context context) {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean("transparent", true);
	}
	
	public static boolean isInteractive(Context context) {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean("interactive", true);
	}
	
	public static int getSpeedBar(Context context) {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sharedPref.getInt("speedBar", 40);
	}

	public static String getChangeFont(Context context) {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sharedPref.getString("changeFont", "1");
	}

	public static String getUserText(Context context) {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sharedPref.getString("userText", "My Name Here");
	}
	
	/**
	 * Falls back to defaultMinuteEntry, so while nothing is stored it returns 100 and onResume
	 * leaves the minute alone.
	 */
	public static int getMinutoEntry(Context context) {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sharedPref.getInt("minutoEntry", defaultMinuteEntry);
	}
	
	/**
	 * Reads 0 until the rate action stores -100.
	 */
	public static int getRateIt(Context context) {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sharedPref.getInt("rateIt", 0);
	}	
	
	/**
	 * Opens a dialog prefilled with the stored name. Only the OK button writes the edited text
	 * back under "userText"; both cancel buttons just hide the keyboard and close the dialog.
	 */
	private void showTextDialog() {
		final String userText = getUserText(activity);

		final Dialog addTextDialog = new Dialog(activity);
		addTextDialog.setContentView(R.layout.add_text_dialog);
		addTextDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		addTextDialog.setCancelable(true);

		// The layout has two cancel buttons and one OK button, and each one hides the keyboard
		// before dismissing.
		GummyButton iv_cancel = (GummyButton) addTextDialog
				.findViewById(R.id.gb_iv_cancel);

		iv_cancel.setAction(new GummyButton.ActionListener() {

			// userTextField is assigned further down in this method, before show, so it is already
			// set by the time any button can be tapped.
			public void onAction(MotionEvent m) {

				((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(userTextField.getWindowToken(), 0);
				addTextDialog.dismiss();

			}
		});

		final EditText editText = (EditText) addTextDialog
				.findViewById(R.id.et_enter_text);
		// Held so that the close buttons and onPause can hide the keyboard forced open below.
		userTextField = editText;
		editText.setText(userText);
		// Puts the cursor after the prefilled text so typing appends to it.
		editText.setSelection(userText.length());		
				
		// The maximum length comes from NeonCubeSettings.maxTextLength.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(NeonCubeSettings.maxTextLength)});
		
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the keyboard open so typing can start at once; each button hides it again.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		GummyButton done = (GummyButton) addTextDialog.findViewById(R.id.gb_ok);

		done.setAction(new GummyButton.ActionListener() {

			public void onAction(MotionEvent m) {

				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Uses the EditText's window token to hide the keyboard opened for the dialog, so
				// this must come before dismiss, which takes the token away.
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

				addTextDialog.dismiss();

				SharedPreferences sharedPref = PreferenceManager
						.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor editor = sharedPref.edit();
				// commit writes synchronously, so the new name is stored before the handler
				// returns. A blank entry is stored as it is, and getUserText then returns the
				// blank string rather than its fallback.
				editor.putString("userText", editText.getText().toString());
				editor.commit();
			}
		});

		GummyButton cancel = (GummyButton) addTextDialog.findViewById(R.id.gb_cancel);
		cancel.setAction(new GummyButton.ActionListener() {

			public void onAction(MotionEvent m) {

				((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(userTextField.getWindowToken(), 0);
				addTextDialog.dismiss();

			}
		});

		
		addTextDialog.show();
		
		
	}
	
	public LinearLayout container;	
	/**
	 * Empties the container on onDestroy; a null container is skipped.
	 */
	private void removeAllViews() {
		if (container != null) {
			container.removeAllViews();
		}
	}
	
	/**
	 * Stays true until onResume stores false, using defaultFirstAccess when the key is missing.
	 */
	public static boolean isFirstAccessForSettings(Context context) {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean("firstAccessForSettings", defaultFirstAccess);
	}
	
	@SuppressWarnings({ "deprecation" })
	public void shareApp() {
		Resources resources = getResources();

		Intent emailIntent = new Intent();
		emailIntent.setAction(android.content.Intent.ACTION_SEND);
		
		emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_test_it_text) +
				" https://play.google.com/store/apps/details?id="+ activity.getPackageName());
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_test_it_subject) + " " + getString(R.string.app_name) + " ... ");
		emailIntent.setType("message/rfc822");

		final PackageManager pm = activity.getPackageManager();
		// This intent is only used to ask the package manager which activities accept plain-text
		// sends; it is never started.
		final Intent main = new Intent(Intent.ACTION_SEND);
		main.setType("text/plain");
		 
		Intent chooserIntent = Intent.createChooser(emailIntent, resources.getString(R.string.app_name));

		// Lists every activity that accepts text/plain sends; each one is matched below by a
		// substring of its package name.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(main, 0);
		 
		List<LabeledIntent> destIntents = new ArrayList<LabeledIntent>();

		for (int i = 0; i < resInfo.size(); i++) {
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// An email client's package is pinned onto the email intent instead of being added to
			// the list. When several match, the last one found wins, because each setPackage call
			// overwrites the one before.
			if (packageName.contains("android.email")) {
				emailIntent.setPackage(packageName);
			} 
			else if (packageName.contains("com.twitter.android") 
					|| packageName.contains("com.facebook.katana")
					|| packageName.contains("com.whatsapp")
					|| packageName.contains("android.gm")//gmail
					|| packageName.contains("jp.naver.line.android")//Line
					|| packageName.contains("com.viber.voip")//Viber
					|| packageName.contains("com.tencent.mm")//Wechat
					|| packageName.contains("org.telegram.messenger")//Telegram
					|| packageName.contains("android.email")// email
					) {
				 Intent intent = new Intent();
				 // Targets that exact activity, so its chooser entry launches it directly.
				 intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				 intent.setAction(Intent.ACTION_SEND);
				 intent.setType("text/plain");
				 intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_test_it_subject) + " " + getString(R.string.app_name) + " ... ");
				 intent.putExtra(Intent.EXTRA_TEXT,  getString(R.string.app_test_it_text) +
							" https://play.google.com/store/apps/details?id="+ activity.getPackageName());
				 // LabeledIntent carries the app's own label and icon, so the entry looks like
				 // that app in the chooser.
				 destIntents.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			 }
			 
		}

		LabeledIntent[] extraIntents = destIntents.toArray(new LabeledIntent[destIntents.size()]);
		// EXTRA_INITIAL_INTENTS places these entries ahead of the chooser's own matches for the
		// email intent.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

		startActivity(chooserIntent);
	}				
	
	public void verifyAccessDelayed(int delay) {

		try {
			isAccessAllowed(0);
		} catch (Exception e) {

		}
	}
	
	/**
	 * Stores NeonCubeSettings.lastHomeMinute under "minutoEntry" before showing the notice, which
	 * changes what onResume reads next time. Any exception is swallowed so the click cannot crash
	 * the screen.
	 */
	public void showTransparencyDialog(boolean aboutRestricted) {
		

		try {

			
			SharedPreferences sharedPref = PreferenceManager
					.getDefaultSharedPreferences(activity);
			
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt("minutoEntry", NeonCubeSettings.lastHomeMinute);
			editor.commit();			
			
			// The single button closes the dialog through a listener that does nothing else.
			new AlertDialog.Builder(activity)
			.setTitle(getString(R.string.transparency_to_users_tittle))
			.setMessage(getString(R.string.transparency_to_users_text_1) + " " + getString(R.string.transparency_to_users_text_2))
			.setPositiveButton(getString(R.string.transparency_to_users_ok),
					new NoOpClickListener())
			.show();
			
		} catch (Exception e) {
		}
	}
	
	class NoOpClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
		}
	}	

	// Allowed in any year but 2018; in 2018 only from day 116 + limit on.
	public boolean isAccessAllowed(int limit) {
		GregorianCalendar calendar = new GregorianCalendar();
		// Also overwrites the dayOfYear and year fields as a side effect.
		dayOfYear=calendar.get(Calendar.DAY_OF_YEAR);
		year= calendar.get(Calendar.YEAR); 
		return year != 2018 || dayOfYear >= 116 + limit;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.neon_cube_settings);

		activity =getActivity();
		packageName = activity.getPackageName();

		try {
			calendar = new GregorianCalendar();

			dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
			year = calendar.get(Calendar.YEAR);

		} catch (Exception e) {
			year=2015;
		}
		minuteEntry = getMinutoEntry(activity);
		
		// check if the activity was created by an intent filter
		Bundle extras = activity.getIntent().getExtras();

		// getExtras returns null when the launching intent has no extras, so the check is skipped.
		if (extras != null)
			try {

				// Comparing from the literal's side means a missing extra (null) just gives false.
				if ("DOUBLE_CLICK_ACCESS".equals(extras
						.getString("DOUBLE_CLICK_ACCESS"))) {
					SharedPreferences sharedPref = PreferenceManager
							.getDefaultSharedPreferences(activity);
					SharedPreferences.Editor editor = sharedPref.edit();
					editor.putBoolean("adMobilecoreExitShown", false);
					editor.commit();
				}
			} catch (Exception e) {

			}
	}

	@Override
	public void onDestroy() {
		removeAllViews();		
		
		try {
			System.gc();			
		} catch (Exception e) {
		}

		super.onDestroy();

	}
	
	@Override
	public void onPause() {
		try {
			if (userTextField != null) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(userTextField.getWindowToken(), 0);
			}
		} catch (Exception e) {
		}			
		
		
		super.onPause();
	}		
	
	/**
	 * Dispatches on the tapped preference's key. It returns true for the name, apps and share
	 * keys, and false for the rest, including the wallpaper and rate keys that still start an
	 * activity.
	 */
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		if (preference.getKey().equals("enteryourname")) {
			showTextDialog();
			return true;
		}			
		else if (preference.getKey().equals("desktopwallpaperconfig")) {
			try {
				Intent i = null;
				// Below API 16 only the general live wallpaper chooser exists. From API 16 on, the
				// change intent opens the preview for this app's Wallpaper service directly.
				if (Build.VERSION.SDK_INT < 16) {
					i = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				} else {
					try {
						i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER); 
						i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, Wallpaper.class)); 
						startActivity(i);
						return false;
					} catch(Exception e) { 

						// If startActivity throws for the direct preview, the general chooser is
						// started instead.
						i = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					}   
				}
				startActivity(i);
			} catch (Exception e) {
				Log.e("desktopwallpaperconfig", e.getMessage());
			}			
		}					
		else if (preference.getKey().equals("transparency_to_users_tittle_id")) {
			showTransparencyDialog(false);
		}	
		else if(preference.getKey().equals("desktopour_apps")) {
			
			
			Intent i = new Intent(Intent.ACTION_VIEW);
		    // Opens the publisher's store page in whatever app handles the link.
		    i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher"));
		    startActivity(i);	

			
			return true;
		}
		
		else if(preference.getKey().equals("action_share")) {
			shareApp();
			return true;
		}
		
		else if(preference.getKey().equals("action_rate")) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
			
			startActivity(i);
			
			SharedPreferences sharedPref = PreferenceManager
					.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor editor = sharedPref.edit();
			// Stores -100 under "rateIt" once the store page has been launched, so getRateIt no
			// longer returns its 0 fallback.
			editor.putInt("rateIt", -100);
			editor.commit();			
		}
		
		return false;
		
		
	}		


	@Override
	public void onResume() {
		super.onResume();
		minute = (new GregorianCalendar()).get(Calendar.MINUTE);
		minuteEntry = getMinutoEntry(activity);
		
		// This branch runs only while access is allowed and the first-access flag is still true.
		if (isAccessAllowed(0) && isFirstAccessForSettings(activity)) {

			// A difference of 0 to 2 minutes counts as recent. Anything else, including a negative
			// value after the hour wraps (stored 58, now 1 gives -57), resets lastSettingsMinute to now.
			if (NeonCubeSettings.lastSettingsMinute == -1
					|| minute - NeonCubeSettings.lastSettingsMinute > 2
					|| minute - NeonCubeSettings.lastSettingsMinute < 0) {

				NeonCubeSettings.lastSettingsMinute = minute;

				SharedPreferences sharedPref = PreferenceManager
						.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor editor = sharedPref.edit();
				// Storing false means later resumes skip this whole block and go straight to the
				// bookkeeping below.
				editor.putBoolean("firstAccessForSettings", false);
				editor.commit();
				
				verifyAccessDelayed(1000);
				
				// Returning here skips the minute update below for this resume.
				return;
			}

		}
		
		// While the default 100 is stored, the minute is left alone. Otherwise it is refreshed
		// under the same 0 to 2 minute rule as above: for example, stored 10 and now 14 gives 4,
		// so it is reset to 14, while now 11 keeps 10.
		if (minuteEntry != 100) {
			if (NeonCubeSettings.lastSettingsMinute != -1) {
				if (minute - NeonCubeSettings.lastSettingsMinute > 2
						|| minute - NeonCubeSettings.lastSettingsMinute < 0) {
					NeonCubeSettings.lastSettingsMinute = minute;
				}
			} else {
				NeonCubeSettings.lastSettingsMinute = minute;
			}
		}	
		
	}
	
	
	
}
