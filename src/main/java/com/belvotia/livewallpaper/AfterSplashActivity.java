/*
 * Hub screen shown after the splash. Two buttons open the photo wallpaper and neon cube screens,
 * the toolbar menu offers share, privacy policy, rate and more-apps actions, and Back either asks
 * for a rating or leaves. onCreate sets the layout, loads a banner, installs the toolbar as the
 * action bar and only then wires the buttons, because setupButtons looks its views up in that
 * layout. Rating state lives in AppLinks: the Back dialog checks isRated, and the Rate Us button
 * stores it before opening the store page.
 */
package com.belvotia.livewallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belvotia.livewallpaper.NeonCube.HomeActivity;
import com.belvotia.livewallpaper.Other.AdsHandler;
import com.belvotia.livewallpaper.Other.AppLinks;
import com.belvotia.livewallpaper.PhotoLiveWallPaper.PhotoLiveWallpaperLauncher;
import com.gummybutton.GummyButton;

import ui.dialog.pretty.PrettyDialog;
import ui.dialog.pretty.PrettyDialogCallback;

public class AfterSplashActivity extends AppCompatActivity {

    private GummyButton neonCubeButton;
    private GummyButton photoWallpaperButton;

    /**
     * Each GummyButton starts its target screen with an explicit intent on top of this one, so
     * Back from that screen returns here.
     */
    private void setupButtons() {
        photoWallpaperButton = (GummyButton) findViewById(R.id.btn_my_photo_live_wallpaper);
        photoWallpaperButton.setAction(new GummyButton.ActionListener() {
            @Override
            public void onAction(MotionEvent event) {
                startActivity(new Intent(AfterSplashActivity.this, PhotoLiveWallpaperLauncher.class));
            }
        });

        neonCubeButton = (GummyButton) findViewById(R.id.btn_neon_cube_live_wallpaper);
        neonCubeButton.setAction(new GummyButton.ActionListener() {
            @Override
            public void onAction(MotionEvent event) {
                startActivity(new Intent(AfterSplashActivity.this, HomeActivity.class));
            }
        });
    }

    /**
     * Opens AppLinks.developerUrl with ACTION_VIEW. When no installed app can handle the Uri,
     * startActivity throws ActivityNotFoundException and a long toast is shown instead of the
     * activity crashing.
     */
    private void openMoreApps() {
        Uri uri = Uri.parse(AppLinks.developerUrl);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "You don't have Google Play installed", Toast.LENGTH_LONG)
                    .show();

        }
    }

    /**
     * Shares a line of text plus the launcher icon as an image. The icon is decoded from resources
     * and inserted into the media store so that receiving apps get a content Uri rather than a
     * bitmap.
     */
    private void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The store link is appended directly after the colon, with no space between them.
        share.putExtra(Intent.EXTRA_TEXT, "3D Cube Live Wallpaper Created By :" + AppLinks.appStoreUrl);
        Bitmap mBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        // insertImage returns the Uri string of the new row, and that is what goes out as
        // EXTRA_STREAM. It returns null when the media store refuses the row.
        String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), mBitmap, null, null);
        if (path == null) {
            Toast.makeText(this, "Unable to share the app", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri screenshotUri = Uri.parse(path);
        share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        // Wrapping the intent in a chooser shows the picker each time rather than going straight
        // to a remembered default app.
        startActivity(Intent.createChooser(share, "Share App"));
    }

    /**
     * Unlike openMoreApps, this sets NEW_TASK and CLEAR_TASK, so the store page opens in a task
     * cleared of earlier activities. A missing handler shows a toast the same way.
     */
    public void rateApp() {
        Uri uri = Uri.parse(AppLinks.appStoreUrl);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "You don't have Google Play installed", Toast.LENGTH_LONG)
                    .show();
        }
    }


    /**
     * Until AppLinks reports the app as rated, Back shows a dialog instead of leaving. Rate Us
     * opens the store, Exit finishes this activity, and the close icon only dismisses the dialog,
     * leaving the user on this screen.
     */
    @Override
    public void onBackPressed() {

        if (!AppLinks.isRated(this)) {
            final PrettyDialog dialog = new PrettyDialog(this);
            dialog.setTitle("Do you like our app?")
                    .setMessage("If you like our app then please rate us 5-star !")
                    .setIcon(R.drawable.pdlg_icon_close)
                    .setIconCallback(new PrettyDialogCallback() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    });
            dialog.addButton("Rate Us", R.color.pdlg_color_white, R.color.pdlg_color_green, new PrettyDialogCallback() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    // The rated flag is stored before rateApp runs, so it is kept even when the
                    // store cannot open, and later Back presses skip the dialog.
                    AppLinks.setRated(AfterSplashActivity.this);
                    rateApp();
                }
            });

            dialog.addButton("Exit", R.color.pdlg_color_white, R.color.pdlg_color_red, new PrettyDialogCallback() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_splash);
        // The banner goes into the LinearLayout with id adView, which activity_after_splash must
        // contain, or the cast and the call fail.
        AdsHandler.instance.loadBanner((LinearLayout) findViewById(R.id.adView));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is cleared so that the toolbar shows no text. setSupportActionBar must run
        // before getSupportActionBar, which otherwise returns null.
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccent));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // No up arrow is shown here, unlike the neon cube screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupButtons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onOptionsItemSelected(MenuItem item) {
        // The method returns true for every item, including ids not listed below, so the framework
        // treats each selection as handled.
        switch (item.getItemId()) {
            case R.id.share:
                // On API 23 and above, sharing writes the icon to the media store, so it needs
                // WRITE_EXTERNAL_STORAGE granted at run time. When it is missing, only the request
                // is made and this class handles no result. The user taps Share again after
                // granting.
                if ((Build.VERSION.SDK_INT >= 23)) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                3000);
                    } else shareApp();

                } else {
                    shareApp();
                }
                break;
            // Privacy policy and More both check connectivity through AdsHandler first, and show a
            // short toast instead of navigating when offline.
            case R.id.privacy_policy:
                if (AdsHandler.instance.isNetworkAvailable()) {
                    // WebActivity loads AppLinks.siteUrl in a WebView.
                    Intent i = new Intent(getApplicationContext(), WebActivity.class);
                    startActivity(i);
                    break;
                } else {
                    Toast.makeText(AfterSplashActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    break;
                }
            case R.id.rate:

                rateApp();
                break;
            case R.id.more:
                if (AdsHandler.instance.isNetworkAvailable()) {
                    openMoreApps();
                    break;
                } else {
                    Toast.makeText(AfterSplashActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    break;
                }
        }
        return true;
    }
}
