/*
 * Settings screen with a toolbar and up arrow, a banner ad slot, and a SettingsFragment placed in
 * its settings container. The content, menu and lifecycle calls overridden below go to one
 * delegate, created lazily in getDelegate. Because of that, the toolbar set in onCreate and the
 * action bar read back both come from the same delegate.
 */
package com.belvotia.livewallpaper.PhotoLiveWallPaper;

import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.belvotia.livewallpaper.Other.AdsHandler;
import com.belvotia.livewallpaper.R;

// Routes the activity's content and lifecycle calls through its own AppCompat delegate.
public class SettingActivity extends AppCompatActivity {
    /**
     * Created on the first getDelegate call and kept for the activity's lifetime. Every override
     * here relies on it.
     */
    private AppCompatDelegate delegate;

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate, and so before any content view
        // exists, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // This goes to the overridden setContentView, so the layout is installed through the
        // delegate.
        setContentView(R.layout.photo_settings_layout);
        AdsHandler.instance.loadBanner((LinearLayout) findViewById(R.id.adView));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.pdlg_color_white));
        toolbar.setTitle("");
        // setSupportActionBar hands the toolbar to getDelegate(), so the getSupportActionBar calls
        // below find it there.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));
        // Replacing instead of adding means a recreated activity still ends up with a single
        // fragment in the container.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.settings_container, new SettingsFragment());
        transaction.commit();
    }

    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back and is consumed, while other items go to the default handling.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().setTitle(title);
    }

    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    @Override
    public AppCompatDelegate getDelegate() {
        if (this.delegate == null) {
            // With a null callback, the delegate reports no action mode events back to this
            // activity.
            this.delegate = AppCompatDelegate.create(this, null);
        }
        return this.delegate;
    }

    @Override
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }
}
