package com.obtevex.gratis.tfilmss;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//activity que muestra los proximos lanzamientos
public class EstrenosActivity extends AppCompatActivity {
    /**
     * Activity that lists the upcoming releases, filtered by device country and translated into
     * the device language.
     */
    private RecyclerView rvPelis;//recyvlerview de las peliculas
    private RelativeLayout rlLoading;//vista de carga
    private Button btShare;//boton de compartir
    private List<String> generos = new ArrayList<String>();//listado de generos disponibles
    /**
     * generosComparacion and generos are parallel lists: index j holds the Spanish genre key in
     * one and its translation in the other, so both must keep the same size and order.
     */
    private List<String> generosComparacion = new ArrayList<String>();//listado de generos disponibles para comoaracion de datos
    private List<Pelicula> peliculasEstrenos;//listados de peliculas
    public static int posicionClick;//posicion de la vista clickada
    private Pelicula peliculaSeleccionada;//pelicula seleccionada por el usuario
    public static boolean visto;//pelicula vista o no
    private List<String> tipos = new ArrayList<String>();//tipos de peliculas
    /**
     * Read from the launching intent in recogerExtras; each is 0 when the extra is absent.
     */
    private int posIdioma, posTipo, posGenero;//posicion del idioma seleccionado, posicion del tipo, posicion del genero
    private String idioma = "";//idioma seleccionado
    private AlertDialog menu;//menu del overflow
    /**
     * The positions here match the which values handled in crearMenu: 0 disclaimer, 1 policy, 2
     * share.
     */
    private String[] opciones = { "Disclamer", "Policy and terms", "Share TFIlmss" };//opciones del menu
    private List<String> idiomas = new ArrayList<String>();//idiomas de la ap
    private TextView tvMenu;//menu
    private List<Pelicula> peliculasMostrar;//listadosde peliculas para mostrar
    private String busqueda = "";//valor de busqueda
    private boolean trailer = false;//trailer o pelicula
    private JSONObject peliculasJson;//json general
    private boolean iniciado = false;//indica si se ha iniciado ya el activity
    private HomeWatcher mHomeWatcher;
    private AdView mAdView;//anuncio
    private String pais = "";//pais del dispositivo

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estrenos);
        // The language code chosen here decides which translated genre and type lists iniciar
        // fills.
        idioma = detectarIdioma();
        //si hay internet
        if(isNetworkAvailable()){
            iniciar();
        }else{//si no hay internet, se llama a la funcion que lo indica
            crearDialogoInternet();
        }
    }

    //muestra mensaje indicando la necesidad de tener conexion de datos
    private void crearDialogoInternet() {
        // Both buttons only dismiss the dialog, and the activity stays open with nothing loaded.
        AlertDialog.Builder miAlertDialog = new AlertDialog.Builder(this);
        miAlertDialog.setMessage(getString(R.string.necesitasnternet));
        miAlertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialogo1, int id) {
            }
        });
        miAlertDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialogo1, int id) {
            }
        });
        miAlertDialog.create().show();
    }

    //funcion para saber si el dispositivo tiene conexion a internet
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Null means there is no active network at all; a network that exists but is not connected
        // also counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    //iniciar activity
    private void iniciar() {
        // pais must be read before parsing, because each film's blocked list is compared against
        // it.
        pais = detectarPais();
        mHomeWatcher = new HomeWatcher(this);
        // When the watcher reports a home press, the activity finishes instead of staying in the
        // back stack. A long press is ignored.
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override public void onHomePressed() {
                finish();
            }
            @Override public void onHomeLongPressed() {
            }
        });
        mHomeWatcher.startWatch();
        //rellena peliculas
        try {
            peliculasEstrenos = new ArrayList<>();
            // General.estrenos holds the whole JSON text, and films are read from its "estrenos"
            // array. Every field is read with getString, so a missing key throws JSONException,
            // which skips that film and goes on with the next.
            peliculasJson = new JSONObject(General.estrenos);
            JSONArray arrayEstrenos = peliculasJson.optJSONArray("estrenos");
            for (int i = 0; i < arrayEstrenos.length(); i++) {
                try {
                    String titulo = arrayEstrenos.getJSONObject(i).getString("titulo");
                    String id = arrayEstrenos.getJSONObject(i).getString("id");
                    String genero = arrayEstrenos.getJSONObject(i).getString("genero");
                    String sinopsis = arrayEstrenos.getJSONObject(i).getString("sinopsis");
                    String img = arrayEstrenos.getJSONObject(i).getString("imagen");
                    String trailer = arrayEstrenos.getJSONObject(i).getString("trailer");
                    String idioma = arrayEstrenos.getJSONObject(i).getString("idioma");
                    String tipo = arrayEstrenos.getJSONObject(i).getString("tipo");
                    String fecha_estreno = arrayEstrenos.getJSONObject(i).getString("fecha_estreno");
                    String valoracion = arrayEstrenos.getJSONObject(i).getString("puntuacion");
                    // The score may use a decimal comma, so "7,5" becomes "7.5" and "8" becomes "8.0"
                    // before parsing.
                    valoracion = valoracion.replaceAll("\\,",".");
                    if(!valoracion.contains(".")){
                        valoracion = valoracion+".0";
                    }
                    float rating = Float.parseFloat(valoracion);
                    String vertical = arrayEstrenos.getJSONObject(i).getString("vert");
                    boolean vert = false;
                    // Only the exact string "1" marks a vertical image; anything else counts as
                    // horizontal.
                    if(vertical.equals("1")){
                        vert = true;
                    }
                    //paises en los que la pelicula esta bloqueada
                    String bloqueado = arrayEstrenos.getJSONObject(i).getString("blocked");
                    // Country codes are comma separated and compared exactly against the device
                    // country. For example, "US,MX" hides the film when pais is "MX". Entries are not
                    // trimmed, so " MX" would not match.
                    String[] array = bloqueado.split(",");
                    boolean isBlocked = false;
                    // The loop stops at the first matching country.
                    for (int j=0;j<array.length && !isBlocked;j++){
                        if(array[j].equals(pais)){
                            isBlocked = true;
                        }
                    }
                    if(!isBlocked){
                        peliculasEstrenos.add(new Pelicula(titulo,id,genero,sinopsis,img,trailer,idioma,tipo,fecha_estreno,vert,rating));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //carga elementos xml en su respectiva variable
        tvMenu = (TextView) findViewById(R.id.tvMenu);
        rvPelis = (RecyclerView) findViewById(R.id.rvPelis);
        btShare = (Button) findViewById(R.id.btShare);
        rlLoading = (RelativeLayout) findViewById(R.id.rlLoading3);
        //tipografia de iconos
        tvMenu.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        //anuncios
        mostrarBanner();
        //rellena los idiomas
        idiomas.add("English");
        idiomas.add("Español (España)");
        idiomas.add("Español (Latino)");
        idiomas.add("Français");
        idiomas.add("Italiano");
        idiomas.add("Português");
        idiomas.add("Hindi");
        //rellena los generos para comparar despues
        generosComparacion.add("");
        generosComparacion.add("Acción");
        generosComparacion.add("Animación");
        generosComparacion.add("Aventuras");
        generosComparacion.add("Bélico");
        generosComparacion.add("Ciencia ficción");
        generosComparacion.add("Cine negro");
        generosComparacion.add("Comedia");
        generosComparacion.add("Documental");
        generosComparacion.add("Drama");
        generosComparacion.add("Fantástico");
        generosComparacion.add("Infantil");
        generosComparacion.add("Intriga");
        generosComparacion.add("Musical");
        generosComparacion.add("Romance");
        generosComparacion.add("Terror");
        generosComparacion.add("Thriller");
        generosComparacion.add("Western");
        //rellena los generos
        if(idioma.contains("es")){
            generos.add("Todos los géneros");
            generos.add("Acción");
            generos.add("Animación");
            generos.add("Aventuras");
            generos.add("Bélico");
            generos.add("Ciencia ficción");
            generos.add("Cine negro");
            generos.add("Comedia");
            generos.add("Documental");
            generos.add("Drama");
            generos.add("Fantástico");
            generos.add("Infantil");
            generos.add("Intriga");
            generos.add("Musical");
            generos.add("Romance");
            generos.add("Terror");
            generos.add("Thriller");
            generos.add("Western");
            //rellena los tipos en español
            tipos.add("Todas las películas");
            tipos.add("Las mejores");
        }else if(idioma.equals("fr")){
            generos.add("Tous les genres");
            generos.add("Action");
            generos.add("Animation");
            generos.add("Aventures");
            generos.add("Guerre");
            generos.add("Science-fiction");
            generos.add("Film noir");
            generos.add("Comédie");
            generos.add("Documentaire");
            generos.add("Drame");
            generos.add("Fantastique");
            generos.add("Infantil");
            generos.add("Intrigue");
            generos.add("Musical");
            generos.add("Romance");
            generos.add("Terreur");
            generos.add("Thriller");
            generos.add("Western");
            //rellena los tipos en frances
            tipos.add("Tous les films");
            tipos.add("Les meilleurs");
        }else if(idioma.equals("it")){
            generos.add("Tutti i generi");
            generos.add("Azione");
            generos.add("Animazione");
            generos.add("Adventures");
            generos.add("Warfare");
            generos.add("Fantascienza");
            generos.add("Film noir");
            generos.add("Commedia");
            generos.add("Documentario");
            generos.add("Drama");
            generos.add("Fantastico");
            generos.add("Infantil");
            generos.add("Intrigue");
            generos.add("Musical");
            generos.add("Romance");
            generos.add("Terror");
            generos.add("Thriller");
            generos.add("Western");
            //rellena los tipos en italiano
            tipos.add("Tutti i film");
            tipos.add("I migliori");
        }else if(idioma.equals("pr")){
            generos.add("Todos os gêneros");
            generos.add("Ação");
            generos.add("Animação");
            generos.add("Aventuras");
            generos.add("Guerra");
            generos.add("Ficção científica");
            generos.add("Film noir");
            generos.add("Comédia");
            generos.add("Documentário");
            generos.add("Drama");
            generos.add("Fantasia");
            generos.add("Infantil");
            generos.add("Intriga");
            generos.add("Musical");
            generos.add("Romance");
            generos.add("Terror");
            generos.add("Thriller");
            generos.add("Western");
            //rellena los tipos en portugues
            tipos.add("Todos os filmes");
            tipos.add("Os melhores");
        }else{
            //rellena los gereros en ingles
            generos.add("All Genres");
            generos.add("Action");
            generos.add("Animation");
            generos.add("Adventures");
            generos.add("War");
            generos.add("Sci fi");
            generos.add("Film noir");
            generos.add("Comedy");
            generos.add("Documentary");
            generos.add("Drama");
            generos.add("Fantasy");
            generos.add("Childrens");
            generos.add("Intrigue");
            generos.add("Musical");
            generos.add("Romance");
            generos.add("Horror");
            generos.add("Thriller");
            generos.add("Western");
            //rellena los tipos en ingles
            tipos.add("All films");
            tipos.add("The best");
        }
        //funcion del boton de compartir
        btShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                share();
            }
        });
        //funcion del menu overflow
        tvMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                menu.show();
            }
        });
        //columnas segun la orientacion
        rvPelis.setHasFixedSize(true);
        // Two columns in portrait and four otherwise, decided once here from the current
        // orientation.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rvPelis.setLayoutManager(new GridLayoutManager(this, 2));
        }else {
            rvPelis.setLayoutManager(new GridLayoutManager(this, 4));
        }
        //crea menu
        menu = crearMenu(opciones);
        //ha iniciado
        iniciado = true;
        //recoge los extras
        recogerExtras();
        //busca las películas en función del valor de busqueda
        peliculasMostrar = buscar();
        //rellena las películas en la vista
        rellenarMural(peliculasMostrar, rvPelis);
    }

    //funcion para obtener el pais del dispositivo
    private String detectarPais() {
        // A region code such as "ES" or "US"; it may be empty when the locale has no country.
        return Locale.getDefault().getCountry();
    }

    //funcion para obtener el idioma
    private String detectarIdioma() {
        // Locale.toString gives strings like "es_ES", "es_MX" or "fr_FR". These are substring
        // checks run in order. Any Spanish locale outside Spain maps to "es_LAT", so "es_MX" gives
        // "es_LAT".
        String idiomaMovil = Locale.getDefault().toString();
        String ide = "";
        if(!idiomaMovil.contains("es")&&!idiomaMovil.contains("_ES")){
            if(idiomaMovil.contains("fr")){
                ide = "fr";
            }else if(idiomaMovil.contains("it")){
                ide = "it";
            }else if(idiomaMovil.contains("pt")){
                ide = "pr";
            }else if(idiomaMovil.contains("hi")){
                // Hindi is returned as "in".
                ide = "in";
            }else{
                ide = "en";
            }
        }else{
            if(idiomaMovil.contains("_ES")){
                ide = "es_ES";
            }else{
                ide = "es_LAT";
            }
        }
        return ide;
    }

    //Funcion para recoger las diferentes busquedas
    private void recogerExtras() {
        Intent intent = getIntent();
        // Defaults to 0 when the launching intent carries no such extra.
        posIdioma = intent.getIntExtra("posIdioma",0);
        posTipo = intent.getIntExtra("posTipo",0);
        posGenero = intent.getIntExtra("posGenero",0);
    }

    //funcion para realizar la busqueda
    private List<Pelicula> buscar() {
        //normaliza la busqueda
        String nombreNormalizado = Normalizer.normalize(this.busqueda, Normalizer.Form.NFD);
        String resultado = nombreNormalizado.replaceAll("[^\\p{ASCII}]", "");
        resultado = resultado.toLowerCase();
        resultado = resultado.replaceAll("\\s{2,}", " ").trim();
        //crea un array de peliculas
        List<Pelicula> peliculasFiltradas = new ArrayList<Pelicula>();
        for (int i = 0; i < peliculasEstrenos.size(); i++) {
            // Titles use NFKD, which also folds compatibility characters. They then go through the
            // same ASCII, lowercase and space steps as the query, so both sides are compared in
            // the same form.
            String nombreNormalizada = Normalizer.normalize(peliculasEstrenos.get(i).getTitulo(), Normalizer.Form.NFKD);
            String nombrePeli = nombreNormalizada.replaceAll("[^\\p{ASCII}]", "");
            nombrePeli = nombrePeli.toLowerCase();
            nombrePeli = nombrePeli.replaceAll("\\s{2,}", " ").trim();
            //si la pelicula cumple esos requisitos se añade al array de peliculas
            if(peliculasEstrenos.get(i).getIdioma().equals("all")&& peliculasEstrenos.get(i).getGenero().contains("")){
                // An empty query is contained in every title, so then every eligible film matches.
                if (nombrePeli.contains(resultado)) {
                    // A fresh copy is made, so translating its genre below leaves the entry in
                    // peliculasEstrenos in Spanish for the next search.
                    Pelicula peli = new Pelicula(peliculasEstrenos.get(i).getTitulo(), peliculasEstrenos.get(i).getId(), peliculasEstrenos.get(i).getGenero(), peliculasEstrenos.get(i).getSinopsis(), peliculasEstrenos.get(i).getImagen(), peliculasEstrenos.get(i).getTrailer(), peliculasEstrenos.get(i).getIdioma(),peliculasEstrenos.get(i).getTipo(),peliculasEstrenos.get(i).getFecha_estreno(),peliculasEstrenos.get(i).isVert(),peliculasEstrenos.get(i).getValoracion());
                    //traduce los generos al idioma del dispositivo
                    String genero = peli.getGenero();
                    // Starts at 1 to skip the blank placeholder. replaceAll treats each key as a
                    // regex and replaces substrings in order, so text produced by one replacement
                    // can be matched by a later key. In English, "Acción, Drama" becomes "Action,
                    // Drama".
                    for (int  j = 1; j <generosComparacion.size() ; j++) {
                        genero = genero.replaceAll(generosComparacion.get(j),generos.get(j));
                    }
                    peli.setGenero(genero);
                    peliculasFiltradas.add(peli);
                }
            }
        }
        return peliculasFiltradas;
    }

    //funcion para rellenar el rv de peliculas
    private void rellenarMural(List<Pelicula> listadoPelis, RecyclerView rv) {
        // A new adapter is built on every call, replacing the previous one.
        rv.setAdapter(new VideosAdapter(listadoPelis, this));
    }

    //funcion para ir a la ficha de la pelicula
    private void irAFicha(Pelicula peli) {
        // The score is sent unchanged; FichaActivity halves it for its five-star bar.
        Intent intent = new Intent(this, FichaActivity.class);
        intent.putExtra("id", peli.getId());
        intent.putExtra("titulo", peli.getTitulo());
        intent.putExtra("imagen", peli.getImagen());
        intent.putExtra("valoracion", peli.getValoracion());
        intent.putExtra("genero", peli.getGenero());
        intent.putExtra("sinopsis", peli.getSinopsis());
        startActivity(intent);
    }

    //funcion para ir al trailer de la pelicula
    private void irATrailer(Pelicula peli) {
        // "id" carries the trailer value, and isTrailer set to true marks it for the player as a
        // trailer.
        Intent intent= new Intent(this, Reproductor2Activity.class);
        intent.putExtra("id",peli.getTrailer());
        intent.putExtra("genero",peli.getGenero());
        intent.putExtra("titulo",peli.getTitulo());
        intent.putExtra("nota",peli.getValoracion());
        intent.putExtra("isTrailer",true);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHomeWatcher != null) mHomeWatcher.stopWatch();
    }

    //funcion cuando la activity vuelve
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so a normal start searches and binds twice.
        // Filtering works on copies, so repeating it changes nothing. Without a connection
        // iniciar never ran and there is nothing to search.
        if(!iniciado)
            return;
        peliculasMostrar = buscar();
        rellenarMural(peliculasMostrar, rvPelis);
    }

    //funcion para crear el menu
    private AlertDialog crearMenu(final String[] arr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Menu")
                .setItems(arr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which follows the order of the opciones array passed in.
                        if (which==0){
                            Intent intent= new Intent(getApplicationContext(), DisclameActivity.class);
                            startActivity(intent);
                        }
                        if(which ==1) {
                            Intent intent= new Intent(getApplicationContext(), PolicyActivity.class);
                            startActivity(intent);
                        }
                        if(which ==2) {
                            share();
                        }
                    }
                });
        return builder.create();
    }

    //funcion para compartir el link de la app en el play store
    public void share() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = getString(R.string.share);
        // The store link is built from the package name, so it follows the installed app id.
        String shareText = getString(R.string.learn)+" https://play.google.com/store/apps/details?id="+this.getPackageName();
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "TFilmss");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        this.startActivity(Intent.createChooser(sharingIntent, shareBody));
    }

    //funcion para iniciar el banner
    private void mostrarBanner() {
        mAdView = (AdView) findViewById(R.id.adView2);
        // A plain request with no targeting options.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

}
