/*
 * Shows a title, a star rating and a web page, taking the URL, title and rating from the launching
 * intent. iniciar finds the views and configures the WebView with JavaScript, a wide viewport, and
 * DOM and database storage. It then fills the rating and title and loads the url extra.
 */
package com.obtevex.gratis.tfilmss;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewDiscusion extends AppCompatActivity {
private WebView wv=null;
private RatingBar rbEstrellasW;
private TextView tvTitleW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_discusion);
        iniciar();
    }


   private void  iniciar()
   {
       rbEstrellasW=(RatingBar)findViewById(R.id.rbEstrellasW);
       tvTitleW=(TextView)findViewById(R.id.tvTitleW);
       wv = (WebView) findViewById(R.id.wv);
       WebSettings settings = wv.getSettings();
       settings.setJavaScriptEnabled(true);
       settings.setUseWideViewPort(true);
       settings.setLoadWithOverviewMode(true);
       settings.setLoadsImagesAutomatically(true);

       if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
           settings.setMediaPlaybackRequiresUserGesture(false);
       }

       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
           WebView.setWebContentsDebuggingEnabled(true);
       }

       settings.setAllowFileAccess(false);
       wv.getSettings().setDomStorageEnabled(true);
       wv.getSettings().setDatabaseEnabled(true);
       // Before KitKat the database path has to be set explicitly, here under the app's own data
       // directory.
       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
           wv.getSettings().setDatabasePath("/data/data/" + wv.getContext().getPackageName() + "/databases/");
       }

       Intent intent = getIntent();
       String url = intent.getStringExtra("url");
       String title=intent.getStringExtra("title");
       // A missing nota extra shows 3 stars.
       float nota=intent.getFloatExtra("nota", 3.0f);
       rbEstrellasW.setRating(nota);
       tvTitleW.setText(title);
       wv.loadUrl(url);
   }
}
