/*
 * Shows a grid of built-in background images and records the tapped one in the shared
 * SelectedWallpaper state. A tap stores the grid position, returns to PhotoLiveWallpaperLauncher
 * and asks AdsHandler for an interstitial. Back and the toolbar's up arrow share one exit path,
 * which branches on AdsHandler's network check.
 */
package com.belvotia.livewallpaper.PhotoLiveWallPaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belvotia.livewallpaper.Other.AdsHandler;
import com.belvotia.livewallpaper.R;

public class BackgroundActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Back is handled here without calling super, and the activity finishes itself in both
        // branches. With network the launcher is reopened. Without it, an ACTION_CLOSE broadcast
        // goes out to whatever receivers listen for it.
        if (AdsHandler.instance.isNetworkAvailable()) {
            Intent i = new Intent(getApplicationContext(), PhotoLiveWallpaperLauncher.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            sendBroadcast(new Intent("ACTION_CLOSE"));
        }
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_background);
        AdsHandler.instance.loadBanner((LinearLayout) findViewById(R.id.adView));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccent));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new BackgroundAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position follows BackgroundAdapter's drawables order, so tapping the third
                // tile stores 2, which is R.drawable.w3.
                SelectedWallpaper.selectedIndex = position;
                Toast.makeText(BackgroundActivity.this.getApplicationContext(), "Background selected !!!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(BackgroundActivity.this.getApplicationContext(), PhotoLiveWallpaperLauncher.class);
                // CLEAR_TOP finishes the activities above an existing launcher in the task, this
                // one included, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                BackgroundActivity.this.startActivity(intent);
                AdsHandler.instance.showInterstitial();
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, but only the up arrow does anything, taking the
        // same path as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
