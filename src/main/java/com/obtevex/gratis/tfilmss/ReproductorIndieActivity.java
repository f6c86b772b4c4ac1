/*
 * Plays a short video in a VideoView with a tap-toggled MediaController, shows its title, and
 * loads a discussion page for the same id in a WebView. onCreate reads the id and title extras,
 * builds the video and discussion URLs from the id, moves the controller into the video frame and
 * starts playback once the media is prepared. A rotation-vector sensor listener is registered in
 * onCreate and unregistered in onDestroy. On each event it checks the current configuration
 * orientation and resizes the video frame through fullscreen or normalscreen. The system bars are
 * hidden at start and again whenever the window regains focus.
 */
package com.obtevex.gratis.tfilmss;

import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class ReproductorIndieActivity extends AppCompatActivity {

    /**
     * Kept as a field so onDestroy can unregister the same listener instance that onCreate
     * registered.
     */
    private SensorEventListener m_sensorEventListener;
    private String video;
    private String genero, titulo;
    private float nota;
    private TextView tvTituloIndie;
    private WebView wv;
    private FrameLayout flVideo;
    /**
     * Tracks whether the media controller is shown; the flVideo click handler flips it together
     * with the controller's visibility, so the two must change together.
     */
    private boolean visible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before Jelly Bean only the window fullscreen flag exists; later versions use immersive
        // sticky flags, which also hide the navigation bar and let the bars reappear only briefly
        // after a swipe.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions =
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

        setContentView(R.layout.activity_reproductor_indie);

        Intent intent = getIntent();
        // The video URL is the fixed prefix plus the id extra; the same id also selects the
        // discussion page loaded in the WebView.
        video = "http://media.example/shorts/" + intent.getStringExtra("id");
        genero = intent.getStringExtra("genero");
        titulo = intent.getStringExtra("titulo");
        // The title extra must be present, because replaceAll on a null title throws; every
        // asterisk is stripped, so "*Corto*" displays as "Corto".
        titulo = titulo.replaceAll("\\*", "");
        // A missing rating extra falls back to 3.0.
        nota = intent.getFloatExtra("nota", 3.0f);


        flVideo = (FrameLayout) findViewById(R.id.flVideo);
        tvTituloIndie = (TextView) findViewById(R.id.tvTituloIndie);
        tvTituloIndie.setText(titulo);

        wv = (WebView) findViewById(R.id.wv);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);

        // setMediaPlaybackRequiresUserGesture exists from API 17, hence the guard; false lets the
        // page start media without a tap.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Remote WebView debugging is switched on only for debug builds on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && BuildConfig.DEBUG) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        settings.setAllowFileAccess(false);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
        // Before KitKat the WebView needs an explicit database path, placed under the app's own
        // data directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            wv.getSettings().setDatabasePath("/data/data/" + wv.getContext().getPackageName() + "/databases/");
        }
        wv.loadUrl("http://discussion.example/discusion/discusion.html?id=" + intent.getStringExtra("id"));


        final VideoView videoView = (VideoView) findViewById(R.id.vw);
        videoView.setVideoURI(Uri.parse(video));
        final MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        // The controller fills the frame's width and sits at its bottom, so the controls overlay
        // the lower edge of the video.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        // After bottom gravity is set, the controller is detached from the parent it already has,
        // because addView throws when the child already has a parent.
        mediaController.setLayoutParams(lp);
        ((ViewGroup) mediaController.getParent()).removeView(mediaController);
        flVideo.addView(mediaController);
        // Starts hidden to match visible = false, so the first tap on flVideo shows it.
        mediaController.setVisibility(View.INVISIBLE);
        visible = false;

        videoView.requestFocus();
        // Playback begins by itself as soon as the media is prepared, with no user action.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });

        flVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (visible) {
                    visible = false;
                    mediaController.setVisibility(View.INVISIBLE);
                } else {
                    visible = true;
                    mediaController.setVisibility(View.VISIBLE);
                }
            }
        });

        // Ajusta el tamaño del video según la orientación actual
        m_sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {

                // The sensor values are never read. Each event, about every 200 ms at
                // SENSOR_DELAY_NORMAL, only rechecks the configuration orientation, so the frame
                // size follows rotation while events keep arriving.
                if (ReproductorIndieActivity.this.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_PORTRAIT) {
                    normalscreen();

                } else {
                    fullscreen();

                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };


        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(m_sensorEventListener, sensorManager
                .getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_NORMAL);  // 200ms


    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops sensor events once the activity is destroyed; otherwise the
        // service would keep calling into the destroyed activity's views.
        super.onDestroy();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(m_sensorEventListener);
    }

    /**
     * Sizes flVideo to the full display in pixels and hides the system bars; flVideo's parent must
     * be a LinearLayout, or the layout-params cast fails.
     */
    private void fullscreen() {
        hideSystemUI();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flVideo.getLayoutParams();
        params.width = displaymetrics.widthPixels;

        params.height = displaymetrics.heightPixels;
        flVideo.setLayoutParams(params);

    }

    /**
     * Keeps the display width and sets a fixed height of 200 dp converted with the screen density;
     * for example density 2.0 gives 400 px and density 3.0 gives 600 px.
     */
    private void normalscreen() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flVideo.getLayoutParams();

        params.width = displaymetrics.widthPixels;
        params.height = (int) (200 * displaymetrics.density);
        flVideo.setLayoutParams(params);

    }


    /**
     * Uses non-sticky immersive mode, unlike onCreate's sticky flags, so a swipe that reveals the
     * bars leaves them shown until this runs again.
     */
    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);


    }


    /**
     * Reapplies the hidden bars each time the window regains focus, for example after a dialog or
     * on returning to the app, since the flags may have been cleared meanwhile.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }
}
