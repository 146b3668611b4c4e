/*
 * Full-screen WebView that shows the privacy policy page from AppLinks.siteUrl. A non-cancelable
 * progress dialog covers it until loading ends or fails. The WebViewClient keeps web links inside
 * the view and hands other schemes to the system.
 */
package com.belvotia.livewallpaper;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belvotia.livewallpaper.Other.AppLinks;

public class WebActivity extends AppCompatActivity {
    private WebView webView;
    ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {

        // Back always closes the activity instead of stepping back through the WebView's history.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web);
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Loading Privacy Policy");
        // Non-cancelable, so the user waits until onPageFinished or onReceivedError dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {

            // Runs again after each later page load in the view; dismissing a dialog that is no
            // longer showing has no effect.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
            }

            // The four-argument error callback hides the progress dialog and shows the error
            // description in a short toast.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                progressDialog.dismiss();
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in the WebView. Any other scheme is handed to an
                // external app through ACTION_VIEW, and the WebView does not load it. Without such
                // an app, a toast says so.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                // Otherwise allow the OS to handle it
                else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(WebActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            }
        });

        // Loading starts only after the client is set, so the first page's callbacks reach it.
        webView.loadUrl(AppLinks.siteUrl);
    }
}
