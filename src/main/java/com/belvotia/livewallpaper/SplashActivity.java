/*
 * Splash screen that, on API 23 and above, first requests write and read external storage, then
 * waits two seconds and opens AfterSplashActivity. Navigation is scheduled from onCreate when both
 * permissions are already held, or from onRequestPermissionsResult once both are granted. A denial
 * shows a toast and finishes the splash. The Handler runnable is the single path to the next
 * screen.
 */
package com.belvotia.livewallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created with the main thread's looper, so navigationTask runs on the UI thread.
     */
    Handler handler = new Handler();


    Runnable navigationTask = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(SplashActivity.this, AfterSplashActivity.class);
            startActivity(intent);
            // Finishing after starting the next screen means Back from there does not return to
            // the splash.
            finish();


        }
    };

    public void scheduleNavigation() {
        // 2 * 1000 milliseconds gives a two-second delay before navigationTask runs.
        handler.postDelayed(navigationTask, 2 * 1000);
    }

    @SuppressLint("InlinedApi")
    boolean checkStoragePermissions() {
        boolean writeDenied = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        boolean readDenied = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;

        if (Build.VERSION.SDK_INT >= 23) {

            if (writeDenied || readDenied) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
                return false;
            } else
                return true;
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        if (checkStoragePermissions())
            scheduleNavigation();
    }


    @Override
    public void onBackPressed() {
        // Back is ignored while the splash screen is shown.
    }

    @Override
    protected void onDestroy() {
        // A recreated splash schedules its own navigation, so this instance's pending one goes.
        handler.removeCallbacks(navigationTask);
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // 201 matches the code used in checkStoragePermissions. Other codes are ignored.
            case 201: {
                // Results follow the request order: write at index 0, read at index 1. Both must
                // be granted to continue.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    scheduleNavigation();
                } else {

                    Toast.makeText(SplashActivity.this, "Premission not granted", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }
}
