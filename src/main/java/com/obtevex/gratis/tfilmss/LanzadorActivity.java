package com.obtevex.gratis.tfilmss;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubePlayer;

/**
 * The app's start. Launched with a YouTube link it hands the link to PrinActivity and finishes.
 * Launched plainly it downloads the catalog into General and then offers one button per screen.
 */
public class LanzadorActivity extends AppCompatActivity {
    public static boolean anuncioMostrado = false, noMostrarAnuncio = false;
    public static WindowManager wm;
    public static String videoIndividual = "", videoId = "";
    // Parts of the floating window, kept here by PopUp.
    public static LinearLayout ll, barraSuperior;
    public static FrameLayout videoBox;
    public static TextView tvMensajeBarra;
    public static YouTubePlayer player;
    public static final int ANIMATION_DURATION_MILLIS = 300;

    private TextView tvCargando;
    private LinearLayout llBotones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String enlace = recogerEnlace(getIntent());
        if (enlace != null && (enlace.contains("youtu.be") || enlace.contains("youtube.com"))) {
            // PrinActivity cuts the id out of the link and plays it.
            videoIndividual = enlace;
            startActivity(new Intent(this, PrinActivity.class));
            finish();
            return;
        }
        // A plain start: PrinActivity must not play an earlier shared link again.
        videoIndividual = "";

        setContentView(R.layout.activity_lanzador);
        tvCargando = (TextView) findViewById(R.id.tvCargando);
        llBotones = (LinearLayout) findViewById(R.id.llBotones);
        boton(R.id.btPeliculas, AppActivity.class);
        boton(R.id.btEstrenos, EstrenosActivity.class);
        boton(R.id.btForo, ForoActivity.class);
        boton(R.id.btNoticias, NoticiasActivity.class);
        boton(R.id.btListas, PrinActivity.class);

        new RecibirCatalogo(getString(R.string.url_catalogo)).execute();
    }

    private String recogerEnlace(Intent intent) {
        if (Intent.ACTION_SEND.equals(intent.getAction()))
            return intent.getStringExtra(Intent.EXTRA_TEXT);
        if (Intent.ACTION_VIEW.equals(intent.getAction()))
            return intent.getDataString();
        return null;
    }

    private void boton(int id, final Class<?> pantalla) {
        Button bt = (Button) findViewById(id);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LanzadorActivity.this, pantalla));
            }
        });
    }

    /**
     * Downloads the catalog document; the screens parse their own arrays out of it.
     */
    private class RecibirCatalogo extends AsyncTask<String, String, String> {
        String url;

        public RecibirCatalogo(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(String... strings) {
            return NoticiasActivity.recibirDatos(url);
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null) {
                General.todo = s;
                General.visibles = s;
                General.noVisibles = s;
                General.estrenos = s;
                tvCargando.setVisibility(View.GONE);
            } else {
                // The screens still open; they show an empty list.
                tvCargando.setText(getString(R.string.lanzador_error));
            }
            llBotones.setVisibility(View.VISIBLE);
        }
    }
}
