/*
 * Shows one film's detail card built from intent extras: title, genres, synopsis, poster, star
 * rating and a banner ad. recogerExtras must run before iniciar, because iniciar reads the fields
 * it fills. The "tipo" value drives three choices: whether the where-to-watch button stays, the
 * play button's label, and which screen irAPeli opens next. That is the player for "visible", the
 * indie player for "indie", and the discussion web view for anything else. The play button and the
 * image both call irAPeli, which closes this activity after starting the next one.
 */
package com.obtevex.gratis.tfilmss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

//activity que muestra la ficha de una película con los datos recibidos en el intent
public class FichaActivity extends AppCompatActivity {
    private String id;
    private String titulo;
    private String imagen;
    private float valoracion;
    private String genero;
    private String sinopsis;
    private String tipo;
    private TextView tvTituloFicha;
    private TextView tvGeneros;
    private TextView tvSinopsis;
    private ImageView ivImagenFicha;
    private RatingBar rbEstrellas;
    private Button btPlay;
    private Button btWhere;
    private Button btShare;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ficha);
        recogerExtras();
        iniciar();
    }

    /**
     * The "tipo" extra is required, because it is compared with equals right away. The other
     * string extras may be null, but a missing title becomes empty.
     */
    private void recogerExtras() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        titulo = intent.getStringExtra("titulo");
        if(titulo == null) titulo = "";
        imagen = intent.getStringExtra("imagen");
        genero = intent.getStringExtra("genero");
        sinopsis = intent.getStringExtra("sinopsis");
        tipo = intent.getStringExtra("tipo");
        if(tipo.equals("estreno")){
            sinopsis = intent.getStringExtra("fecha_estreno")+"\n\n"+sinopsis;
        }
        //valoracion sobre 10 pasada a estrellas sobre 5
        valoracion = intent.getFloatExtra("valoracion", 3f);
        // Turns a score out of 10 into stars out of 5: 7.4 becomes 3.7 stars, and with no extra
        // the default 3 becomes 1.5.
        valoracion = valoracion/2;
    }

    private void iniciar() {
        tvTituloFicha = (TextView)findViewById(R.id.tvTituloFicha);
        tvGeneros = (TextView)findViewById(R.id.tvGeneros);
        tvSinopsis = (TextView)findViewById(R.id.tvSinopsis);
        ivImagenFicha = (ImageView)findViewById(R.id.ivImagenFicha);
        rbEstrellas = (RatingBar)findViewById(R.id.rbEstrellas);
        btPlay = (Button)findViewById(R.id.btPlay);
        btWhere = (Button)findViewById(R.id.btWhere);
        btShare = (Button)findViewById(R.id.btShare);

        // The button can only be removed through its parent, so a null parent leaves it in place
        // with its click listener set.
        ViewGroup mParent = (ViewGroup) btWhere.getParent();

        // For "visible" and "indie" films the where-to-watch button is taken out of the layout, so
        // it needs no listener.
        if(mParent != null && (tipo.equals("visible") || tipo.equals("indie"))) {
            mParent.removeView(btWhere);
        }else{
            btWhere.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Each whitespace character becomes %20 so the title can go into the search
                    // query, for example "Blade Runner" becomes "Blade%20Runner".
                    String tit = titulo.replaceAll("\\s", "%20");
                    Intent intent= new Intent(getApplicationContext(), WebViewNoticias.class);
                    intent.putExtra("url","https://www.justwatch.com/us/search?q="+tit);
                    startActivity(intent);
                }
            });
        }

        mostrarBanner();

        // Asterisks are removed only from the shown title; the raw titulo still goes into searches
        // and intents.
        tvTituloFicha.setText(titulo.replaceAll("\\*",""));
        tvGeneros.setText(genero);
        tvSinopsis.setText(sinopsis);
        rbEstrellas.setRating(valoracion);
        if(tipo.equals("indie")){
            // For indie films the image extra is a file name, and it is joined to a fixed base
            // address before loading.
            imagen = "http://cortos.example/shorts/"+imagen;
        }
        Glide
                .with(this)
                .load(imagen)
                .into(ivImagenFicha);
        // The label matches irAPeli: "visible" and "indie" films open a player, and other types
        // open the discussion page.
        if(tipo.equals("visible") || tipo.equals("indie")) {
            btPlay.setText(getString(R.string.veryforo));
        }else{
            btPlay.setText(getString(R.string.soloforo));
        }
        //click en link
        btPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                irAPeli();
            }
        });
        //click en compartir
        btShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                share();
            }
        });
        //click en imagen
        ivImagenFicha.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                irAPeli();
            }
        });
    }

    private void irAPeli(){
        if(tipo.equals("visible")){
            Intent intent= new Intent(this, Reproductor2Activity.class);
            intent.putExtra("id",id);
            intent.putExtra("genero",genero);
            intent.putExtra("titulo",titulo);
            // The value passed as "nota" is already halved, so it is the star rating out of 5 and
            // not the original score.
            intent.putExtra("nota",valoracion);
            intent.putExtra("isTrailer",false);
            startActivity(intent);
            // Finishing here means Back from the player skips this card.
            finish();
        }else if(tipo.equals("indie")){
            Intent intent= new Intent(this, ReproductorIndieActivity.class);
            intent.putExtra("id",id);
            intent.putExtra("genero",genero);
            intent.putExtra("titulo",titulo);
            intent.putExtra("nota",valoracion);
            startActivity(intent);
            finish();
        }else{
            Intent intent= new Intent(this, WebViewDiscusion.class);
            intent.putExtra("title",titulo);
            intent.putExtra("nota",valoracion);
            // The film id goes in as a query parameter of the discussion page.
            intent.putExtra("url","http://foro.example/discusion/discusion.html?id="+id);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Offers the app's store page as plain text through a chooser, built from this package's name.
     */
    public void share() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = getString(R.string.share);
        String shareText = getString(R.string.learn)+" https://play.google.com/store/apps/details?id="+this.getPackageName();
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "TFilmss");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        this.startActivity(Intent.createChooser(sharingIntent, shareBody));
    }

    private void mostrarBanner() {
        // The layout must contain the adView2 view, or loadAd is called on null.
        mAdView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

}
