/*
 * Main screen of the photo wallpaper flow, with four buttons that open the background grid, pick a
 * gallery photo, open the system live wallpaper chooser or open settings. A picked photo comes
 * back through onActivityResult, is decoded at reduced size and stored in
 * SelectedWallpaper.selectedBitmap. The start button checks that field before launching the
 * chooser. The choices live in static SelectedWallpaper fields, so they outlast any one of these
 * activities for as long as the process runs.
 */
package com.belvotia.livewallpaper.PhotoLiveWallPaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.belvotia.livewallpaper.Other.AdsHandler;
import com.belvotia.livewallpaper.Other.UriPathUtils;
import com.belvotia.livewallpaper.R;
import com.gummybutton.GummyButton;

import java.net.URISyntaxException;

public class PhotoLiveWallpaperLauncher extends AppCompatActivity {
    GummyButton backgroundButton;
    GummyButton photoButton;
    GummyButton settingsButton;
    GummyButton startButton;

    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Request code 1 is the one PickPhotoAction uses. A cancelled pick or a result without a
        // data URI skips decoding and leaves the previous bitmap in place.
        if (requestCode == 1 && resultCode == RESULT_OK && imageReturnedIntent != null && imageReturnedIntent.getData() != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 keeps every fourth pixel in each direction, so a 4000x3000
                // photo decodes to 1000x750, a sixteenth of the pixels.
                options.inSampleSize = 4;
                // decodeFile returns null when the path cannot be decoded. That replaces any
                // earlier bitmap with null, and so does running out of memory below.
                SelectedWallpaper.selectedBitmap = BitmapFactory.decodeFile(UriPathUtils.getPathFromUri(this, imageReturnedIntent.getData()), options);
                AdsHandler.instance.showInterstitial();
                // The path is resolved a second time here only for the log entry.
                Log.e("path", String.valueOf(UriPathUtils.getPathFromUri(this, imageReturnedIntent.getData())));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                SelectedWallpaper.selectedBitmap = null;
                System.gc();
            } catch (URISyntaxException e) {
                e.printStackTrace();
                SelectedWallpaper.selectedBitmap = null;
            }
        }
        String message;
        // The toast runs for every result, matched or not, and reports whatever bitmap is current.
        // Cancelling after an earlier successful pick still shows the success message.
        if (SelectedWallpaper.selectedBitmap == null) {
            message = "Error retriving image";
        } else {
            message = "Image selected !!!";
        }
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // On API 23 and up, storage access is requested only when both permissions are denied,
        // under request code 101. The layout is set right after, without waiting for the answer.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
        setContentView(R.layout.activity_photo_live_wallpaper);
        AdsHandler.instance.loadBanner((LinearLayout) findViewById(R.id.adView));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccent));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        this.photoButton = (GummyButton) findViewById(R.id.btnphoto);
        this.startButton = (GummyButton) findViewById(R.id.btnStart);
        this.settingsButton = (GummyButton) findViewById(R.id.btnsetting);
        this.backgroundButton = (GummyButton) findViewById(R.id.btnbg);
        // Each button is wired to one of the inner action classes below.
        this.backgroundButton.setAction(new OpenBackgroundsAction());
        this.photoButton.setAction(new PickPhotoAction());
        this.startButton.setAction(new StartWallpaperAction());
        this.settingsButton.setAction(new OpenSettingsAction());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    class OpenBackgroundsAction implements GummyButton.ActionListener {
        public void onAction(MotionEvent event) {
            Intent intent = new Intent(PhotoLiveWallpaperLauncher.this.getApplicationContext(), BackgroundActivity.class);
            // If a background grid is already in the task, the activities above it are cleared
            // instead of a second grid being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PhotoLiveWallpaperLauncher.this.startActivity(intent);
        }
    }

    class PickPhotoAction implements GummyButton.ActionListener {
        public void onAction(MotionEvent event) {
            // ACTION_PICK with an image type lets the user choose a photo from any app that
            // handles it, and the result arrives in onActivityResult with code 1.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            PhotoLiveWallpaperLauncher.this.startActivityForResult(intent, 1);
        }
    }

    class StartWallpaperAction implements GummyButton.ActionListener {
        public void onAction(MotionEvent event) {
            // A null bitmap means no photo has been decoded yet or the last decode failed. The
            // stored background index alone does not unlock the chooser.
            if (SelectedWallpaper.selectedBitmap == null) {
                Toast.makeText(PhotoLiveWallpaperLauncher.this.getApplicationContext(), "Select the image first !!!", Toast.LENGTH_SHORT).show();
            } else {
                // Opens the system list of live wallpapers instead of setting one directly, and
                // the ad is requested after the chooser starts.
                PhotoLiveWallpaperLauncher.this.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
                AdsHandler.instance.showInterstitial();
            }
        }
    }

    class OpenSettingsAction implements GummyButton.ActionListener {
        public void onAction(MotionEvent event) {
            PhotoLiveWallpaperLauncher.this.startActivity(new Intent(PhotoLiveWallpaperLauncher.this.getApplicationContext(), SettingActivity.class));
        }
    }
}
