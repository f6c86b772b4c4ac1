/*
 * Shows one page in a WebView: onCreate applies the shared settings and then loads the "url"
 * extra. iniciarWebView is static and package-visible, so other activities can configure their own
 * WebView the same way without starting this one.
 */
package com.obtevex.gratis.tfilmss;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page of the extra "url" (a news article, or the where-to-watch search) in a WebView.
 */
public class WebViewNoticias extends AppCompatActivity {
    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_noticias);

        wv = (WebView) findViewById(R.id.wv);
        iniciarWebView(wv);
        wv.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * The settings WebViewDiscusion gives its WebView; Reproductor2Activity uses them too.
     */
    static void iniciarWebView(WebView wv) {
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);

        // Runs only from API 18 up, so media on the page can start without a tap.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // File access is switched off while DOM storage and databases are kept on for the pages'
        // scripts.
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Before KitKat a database path has to be set for setDatabaseEnabled to take effect. From
        // KitKat on, the WebView chooses the location itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath("/data/data/" + wv.getContext().getPackageName() + "/databases/");
        }
    }
}
