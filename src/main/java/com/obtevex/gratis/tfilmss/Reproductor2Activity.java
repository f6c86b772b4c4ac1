/*
 * Plays one video by id and shows its title, genre and rating from the launching intent's extras.
 * For a trailer it hides the WebView. For a film it loads the discussion page for the same id in
 * the WebView. The activity is its own player initialization listener, so playback starts only in
 * onInitializationSuccess, after initialize runs at the end of onCreate.
 */
package com.obtevex.gratis.tfilmss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays a film or its trailer (extra "id") with its title, genre and stars. A film also shows its
 * discussion page beneath the player; a trailer has none.
 */
public class Reproductor2Activity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Kept in a field because the player callback reads it after onCreate has returned.
     */
    private String id;
    private YouTubePlayerView ypvReproductor;
    private TextView tvTituloRep;
    private TextView tvGeneroRep;
    private RatingBar rbEstrellasRep;
    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reproductor2);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        String titulo = intent.getStringExtra("titulo");
        String genero = intent.getStringExtra("genero");
        // Without a "nota" extra the rating defaults to 3, which shows as 1.5 stars for a trailer
        // and 3 stars for a film.
        float nota = intent.getFloatExtra("nota", 3f);
        boolean isTrailer = intent.getBooleanExtra("isTrailer", false);

        ypvReproductor = (YouTubePlayerView) findViewById(R.id.ypvReproductor);
        tvTituloRep = (TextView) findViewById(R.id.tvTituloRep);
        tvGeneroRep = (TextView) findViewById(R.id.tvGeneroRep);
        rbEstrellasRep = (RatingBar) findViewById(R.id.rbEstrellasRep);
        wv = (WebView) findViewById(R.id.wv);

        // The escaped pattern removes every asterisk from the title. The "titulo" extra has to be
        // present for this call.
        tvTituloRep.setText(titulo.replaceAll("\\*", ""));
        tvGeneroRep.setText(genero);
        // A trailer's "nota" comes from the grid on the catalog's 0-10 scale; the sheet sends 0-5.
        rbEstrellasRep.setRating(isTrailer ? nota / 2 : nota);

        if (isTrailer) {
            wv.setVisibility(View.GONE);
        } else {
            WebViewNoticias.iniciarWebView(wv);
            wv.loadUrl("http://foro.example/discusion/discusion.html?id=" + id);
        }

        // Initialization finishes later, so the id to play is taken from the field when success
        // arrives.
        ypvReproductor.initialize(DeveloperKey.DEVELOPER_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.loadVideo(id);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
    }
}
