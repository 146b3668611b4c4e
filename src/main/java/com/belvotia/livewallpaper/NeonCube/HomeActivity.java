/*
 * Preview and setup screen for the neon cube live wallpaper. It embeds a WallpaperView preview,
 * hands the Wallpaper component to the system picker when the image is tapped, and edits the cube
 * text through a dialog. Text and counters are kept in default SharedPreferences under userText,
 * rateIt and minutoEntry and are read back through SettingsFragment, while NeonCubeSettings
 * statics such as lastHomeMinute and textDialogShown carry state across instances. Saving text
 * restarts the activity with a marker extra. onResume uses that marker to decide whether
 * showRatePrompt runs, and showRatePrompt either reopens the text dialog or advances the rateIt
 * counter.
 */
package com.belvotia.livewallpaper.NeonCube;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belvotia.livewallpaper.Other.AdsHandler;
import com.belvotia.livewallpaper.R;
import com.gummybutton.GummyButton;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class HomeActivity extends AppCompatActivity {
    /**
     * Set in onCreate and overwritten by every isDateAllowed call.
     */
    int dayOfYear;

    /**
     * Static so that the dialog callbacks can restart an instance. It is assigned in onCreate, so
     * it refers to the HomeActivity created most recently.
     */
    private static HomeActivity activeInstance;
    /**
     * Stays null until the text dialog is first shown. onPause checks it before hiding the
     * keyboard.
     */
    private EditText textInput = null;
    /**
     * Kept so that TextSubmitListener can dismiss the dialog, since it has no other reference to
     * it.
     */
    private Dialog textDialog;
    private ImageView wallpaperImage;
    WallpaperView neonCubeView;

    boolean textSubmitted;

    /**
     * Restarts by starting a new instance of the same class and finishing the current one. The
     * extra lets the new instance's onResume recognise a restart. Key and value are the same
     * literal, and onResume compares the stored value against it.
     */
    public static void restartActivity(Activity screen) {

        Intent intent = new Intent();
        intent.putExtra("NO_INTERTITIALS_AL_REINICIAR_TEXTO", "NO_INTERTITIALS_AL_REINICIAR_TEXTO");
        intent.setClass(screen, screen.getClass());
        screen.startActivity(intent);
        screen.finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preview is created here and added to the add_neon_cube_view container once the
        // layout is set.
        neonCubeView = new WallpaperView(this);
        activeInstance = this;
        NeonCubeSettings.enabled = true;
        try {
            // If reading the calendar throws, fallback values are used, and with them the
            // store-page day check in onOptionsItemSelected passes.
            Calendar dateTime = new GregorianCalendar();
            dayOfYear = dateTime.get(Calendar.DAY_OF_YEAR);
            year = dateTime.get(Calendar.YEAR);
        } catch (Exception e1) {
            dayOfYear = 365;
            year = 2222;
        }

        // A stored minutoEntry of 100 resets userText to the initialText resource before the
        // layout is built. onResume later opens the text dialog for the same marker.
        status = SettingsFragment.getMinutoEntry(getApplicationContext());
        if (status == 100) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor.putString("userText", getString(R.string.initialText));
            // commit writes synchronously, so the reset text is stored before the preview or
            // dialog reads it.
            editor.commit();
        }
        setContentView(R.layout.activity_neon_cube_home);
        AdsHandler.instance.loadBanner((LinearLayout) findViewById(R.id.adView));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccent));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow uses the ic_back drawable. onOptionsItemSelected routes android.R.id.home
        // to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        ((LinearLayout) findViewById(R.id.add_neon_cube_view))
                .addView(neonCubeView);
        wallpaperImage = (ImageView) findViewById(R.id.iv_neon_cube_wallpaper);
        wallpaperImage.setOnClickListener(new
                                                  View.OnClickListener() {
                                                      // First tries the system preview for this app's
                                                      // Wallpaper service. If launching it throws, the
                                                      // general live wallpaper chooser opens instead.
                                                      // Either way, an interstitial is requested after the
                                                      // launch.
                                                      public void onClick(View v) {
                                                          try {
                                                              Intent changeWallpaper = new Intent(
                                                                      WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                                              changeWallpaper
                                                                      .putExtra(
                                                                              WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                                                              new ComponentName(
                                                                                      HomeActivity.this,
                                                                                      Wallpaper.class));
                                                              startActivity(changeWallpaper);
                                                              AdsHandler.instance.showInterstitial();
                                                          } catch (Exception e) {
                                                              Intent changeWallpaper =
                                                                      new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                                                              startActivity(changeWallpaper);
                                                              AdsHandler.instance.showInterstitial();
                                                          }
                                                      }
                                                  });
    }

    /**
     * Text dialog. OK saves the text and restarts the activity so the cube picks it up. Cancel
     * leaves the stored text alone. Input is limited to NeonCubeSettings.maxTextLength characters.
     */
    private void showTextDialog() {
        // The stored text must be non-null, since its length is used below to place the cursor at
        // the end.
        String userText = SettingsFragment.getUserText(this);
        final Dialog mDialog = new Dialog(this);
        // Kept in the field for TextSubmitListener, which dismisses it when Enter or Done is
        // pressed.
        textDialog = mDialog;
        mDialog.setContentView(R.layout.add_text_dialog);
        // A transparent window background leaves only the layout's own drawing visible.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Cancelable, so the Back key cancels the dialog and fires the listener below. The buttons
        // call dismiss, which does not fire it.
        mDialog.setCancelable(true);
        GummyButton back = (GummyButton) mDialog.findViewById(R.id.gb_iv_cancel);
        back.setAction(new GummyButton.ActionListener() {
            @Override
            public void onAction(MotionEvent event) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                mDialog.dismiss();
            }
        });
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                // rateCount holds the value loaded by showRatePrompt. Cancelling adds one and
                // saves it as rateIt, the same step a prompt cycle takes.
                rateCount++;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putInt("rateIt", rateCount);
                editor.commit();
            }
        });


        textInput = (EditText) mDialog.findViewById(R.id.et_enter_text);
        textInput.setInputType(InputType.TYPE_CLASS_TEXT);
        textInput.setText(userText);
        textInput.setSelection(userText.length());
        // LengthFilter stops typed or pasted input at maxTextLength characters. The keyboard is
        // then forced open, and every close path hides it using this EditText's window token.
        textInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NeonCubeSettings.maxTextLength)});
        try {
            textInput.setOnEditorActionListener(new TextSubmitListener());
        } catch (Exception e) {
        }
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        GummyButton okText = (GummyButton) mDialog.findViewById(R.id.gb_ok);
        okText.setAction(new GummyButton.ActionListener() {
            @Override
            public void onAction(MotionEvent event) {
                // The keyboard is hidden while the dialog still has its window token.
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput
                        .getWindowToken(), 0);
                // The text is committed before restartActivity, so the new instance reads the
                // saved value.
                mDialog.dismiss();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putString("userText", textInput.getText().toString());
                editor.commit();
                textSubmitted = false;
                restartActivity(activeInstance);
            }
        });
        // Cancel, like the gb_iv_cancel button, only hides the keyboard and dismisses. Because
        // dismiss does not fire onCancel, rateIt stays unchanged.
        GummyButton cancelText = (GummyButton) mDialog.findViewById(R.id.gb_cancel);
        cancelText.setAction(new GummyButton.ActionListener() {
            @Override
            public void onAction(MotionEvent event) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates neone_cube_menu, whose ids include neon_cube_settings, which is handled below.
        inflater.inflate(R.menu.neone_cube_menu, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Setting -1 makes the minute-window check in showRatePrompt pass the next time a
        // HomeActivity resumes.
        NeonCubeSettings.lastHomeMinute = -1;
        finish();
    }

    @Override
    public void onDestroy() {
        try {
            // Both minute markers are reset, so the next screen to open starts without a
            // remembered minute.
            NeonCubeSettings.lastHomeMinute = -1;
            NeonCubeSettings.lastSettingsMinute = -1;
            System.gc();
            finish();
        } catch (Exception e) {
            finish();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu id of the "our apps" entry is looked up by field name.
        Field[] fields = R.id.class.getDeclaredFields();
        // Field.get ignores its object argument for static fields such as the R.id constants, so
        // any object works here.
        Object owner = new Object();
        // The value -100 stays if no field has the name desktopourapps, and then
        // showMyWallpapersOption is true only for an item with that id.
        int fieldValue = -100;
        for (Field field : fields) {
            if ("desktopourapps".equals(field.getName())) {
                try {
                    fieldValue = (int) field.get(owner);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        boolean showMyWallpapersOption = item.getItemId() == fieldValue;
        // Settings opens NeonCubePreferences, and the toolbar home button acts like Back. Every
        // other id falls through to the check below.
        switch (item.getItemId()) {
            case R.id.neon_cube_settings:
                Intent intentPrefs = new Intent(this,
                        NeonCubePreferences.class);
                startActivity(intentPrefs);
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }


        if (showMyWallpapersOption) {
            // The store page opens from day 116 of 2018 on. For example, year 2018 on day 50
            // fails, and year 2019 on day 50 passes. When the check fails, the item is still
            // consumed.
            if (year > 2018 || year == 2018 && dayOfYear >= 116) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
            }
            return true;
        }
        // Returning false leaves unmatched items to the framework's default handling.
        return false;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Only the default handling runs; the activity keeps its state and preview view across the
        // change.
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Returns false only in year 2018 before day 116 + limit. For example, with limit = 1, day 116 gives
     * false and day 117 gives true. Every other year gives true. Side effect: overwrites the
     * dayOfYear and year fields with today's values.
     */
    public boolean isDateAllowed(int limit) {
        // Reads today's values into the shared fields before comparing them, so later readers of
        // year and dayOfYear see the current date.
        Calendar dateTime = new GregorianCalendar();
        dayOfYear = dateTime.get(Calendar.DAY_OF_YEAR);
        year = dateTime.get(Calendar.YEAR);
        if (year == 2018 && dayOfYear < 116 + limit) {
            return false;
        }
        return true;
    }

    /**
     * Caches the minutoEntry value read from preferences; 100 is the marker that triggers the text
     * dialog.
     */
    int status = 1;
    /**
     * Mirrors the rateIt preference. It is reloaded in showRatePrompt and saved after each
     * increment.
     */
    int rateCount = 0;
    /**
     * Minute of the hour at the last onResume. It starts at 1 until onResume sets it.
     */
    int minute = 1;

    /**
     * When isDateAllowed(0) passes, adds one to rateCount and commits it as rateIt. Any exception
     * is swallowed, and the counter is then left as it was.
     */
    public void incrementRateCount() {
        try {
            if (isDateAllowed(0)) {
                rateCount++;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putInt("rateIt", rateCount);
                editor.commit();
            }

        } catch (Exception e1) {
        }
    }

    /**
     * Same steps as incrementRateCount. showRatePrompt chooses between the two by the current
     * count.
     */
    public void incrementRateCountSecondary() {
        try {
            if (isDateAllowed(0)) {
                rateCount++;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putInt("rateIt", rateCount);
                editor.commit();
            }

        } catch (Exception e1) {
        }
    }


    /**
     * Inner, non-static class, so it reads textInput and textDialog from the enclosing activity.
     */
    class TextSubmitListener implements TextView.OnEditorActionListener {

        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Fires on an Enter key event or on the Done action. Returning false still lets
            // the editor apply its default handling.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                // Saves the text the same way the OK button does, then dismisses through the
                // stored textDialog and restarts.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putString("userText", textInput.getText().toString());
                editor.commit();
                textDialog.dismiss();
                restartActivity(activeInstance);
            }
            return false;
        }
    }

    /**
     * Runs from onResume. A stored minutoEntry of 100 marks the text dialog as shown, overwrites
     * minutoEntry with lastHomeMinute and opens the text dialog.
     */
    private void showRatePrompt() {
        try {
            // Both counters are reloaded on every call, so values saved by an earlier instance
            // carry over.
            rateCount = SettingsFragment.getRateIt(getApplicationContext());
            status = SettingsFragment.getMinutoEntry(getApplicationContext());
            if (status == 100) {
                NeonCubeSettings.textDialogShown = true;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                // The 100 marker is replaced with lastHomeMinute, so the dialog opens once for
                // that marker.
                editor.putInt("minutoEntry", NeonCubeSettings.lastHomeMinute);
                editor.commit();
                showTextDialog();
            } else if (NeonCubeSettings.lastHomeMinute == -1 || minute - NeonCubeSettings.lastHomeMinute > 2 || minute - NeonCubeSettings.lastHomeMinute < 0) {
                NeonCubeSettings.lastHomeMinute = minute;
                // Counts 1, 3, 7 and 2, 4, 10 go through the helper methods, which check
                // isDateAllowed(0) again. For example, a count of 3 becomes 4 and is saved.
                if (isDateAllowed(0) && (rateCount == 1 || rateCount == 3 || rateCount == 7)) {
                    incrementRateCount();
                } else if (isDateAllowed(0) && (rateCount == 2 || rateCount == 4 || rateCount == 10)) {
                    incrementRateCountSecondary();
                } else if (rateCount != -5) {
                    rateCount++;
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor.putInt("rateIt", rateCount);
                    editor.commit();
                }
            }

        } catch (Exception e1) {
            // On an exception, the date fields are refreshed through isDateAllowed(1) and its
            // result is not used.
            isDateAllowed(1);
        }
    }

    @Override
    protected void onPause() {
        // Hides the keyboard only once the text dialog has created textInput, then pauses the
        // preview. Exceptions are swallowed so that super.onPause always runs.
        try {
            if (textInput != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
            }
            neonCubeView.onPause();
        } catch (Exception e) {

        }

        super.onPause();
    }

    int year;
    /**
     * Set to true when this instance was started by restartActivity. It is reset on every
     * onResume.
     */
    boolean skipInterstitial = false;
    /**
     * When false, onResume returns before showRatePrompt on both the restart path and the normal
     * path.
     */
    boolean ratePromptEnabled = true;

    @Override
    protected void onResume() {



        super.onResume();
        // The preview resumes right after super.onResume, mirroring its pause in onPause.
        neonCubeView.onResume();
        GregorianCalendar currentTime = new GregorianCalendar();
        // Minute of the hour, 0 to 59, which showRatePrompt compares against lastHomeMinute.
        minute = currentTime.get(GregorianCalendar.MINUTE);
        // getIntent returns the intent that started this instance, so only the instance started by
        // restartActivity sees the marker.
        Bundle extras = getIntent().getExtras();
        skipInterstitial = false;
        if (extras != null) {

            try {
                if (("NO_INTERTITIALS_AL_REINICIAR_TEXTO").equals(extras.getString("NO_INTERTITIALS_AL_REINICIAR_TEXTO"))) {
                    skipInterstitial = true;
                }
            } catch (Exception e) {

                skipInterstitial = false;
            }
        }
        // After a restart, the prompt runs only inside the isDateAllowed(1) window and only if the
        // text dialog path set textDialogShown, which is cleared here. A normal launch goes straight to the
        // prompt while ratePromptEnabled is true.
        if (skipInterstitial) {
            if (isDateAllowed(1)) {
                if (NeonCubeSettings.textDialogShown == true) {
                    NeonCubeSettings.textDialogShown = false;
                    if (!ratePromptEnabled) {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }

        } else {
            if (!ratePromptEnabled) {
                return;
            }
        }
        showRatePrompt();
    }

}
