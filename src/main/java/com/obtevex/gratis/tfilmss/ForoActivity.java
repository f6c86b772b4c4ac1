/*
 * Shows a searchable grid of films parsed from the JSON in General.noVisibles, filtered by genre,
 * type and language spinners and a search box. onCreate sets the language key and, only with a
 * connection, runs iniciar. iniciar drops films blocked for the device's country, fills the
 * spinners with labels in the device language, wires the listeners and builds the first grid.
 * Every query change, spinner change and onResume passes the current spinner positions and query
 * to buscar, whose result goes to rellenarMural. The iniciado flag keeps callbacks idle until
 * setup has finished. A menu dialog, a share action, a banner ad and a Home-press handler complete
 * the screen.
 */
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForoActivity extends AppCompatActivity {

    //Vistas
    private SearchView svBusqueda;
    private TextView tvMenu;
    private Spinner spGenero, spTipo, spIdioma;
    private Button btShare;
    private RecyclerView rvPelis;
    /**
     * peliculasNoVisibles is the parsed, country-filtered source list that every search reads.
     * peliculasMostrar holds the last result handed to the grid. peliculasVisibles is created
     * empty in iniciar and is read by buscar.
     */
    private List<Pelicula> peliculasVisibles, peliculasNoVisibles, peliculasMostrar;
    private AlertDialog menu;
    /**
     * generos holds the spinner labels in the device language, and generosComparacion holds the
     * genre names as stored in the film data. Both list the same genres in the same order, so one
     * spinner position indexes either list.
     */
    private List<String> generos = new ArrayList<>(), generosComparacion = new ArrayList<>(), tipos = new ArrayList<>(),
            idiomas = new ArrayList<>();
    /**
     * The order of opciones fixes the which values 0, 1 and 2 that crearMenu handles. busqueda
     * keeps the last search text, so spinner changes and onResume apply it again.
     */
    private String idioma = "", opciones[]={
            "Disclamer",
            "Policy and terms",
            "Share TFIlmss",
    }, busqueda="";
    private RelativeLayout rlLoading;
    private JSONObject peliculasJson;
    private int posTipo, posGenero, posIdioma;
    /**
     * iniciado turns true only near the end of iniciar. Spinner callbacks and onResume check it,
     * so neither runs a search before the views and lists exist.
     */
    private boolean trailer=false, iniciado=false;
    private HomeWatcher mHomeWatcher;
    private Pelicula peliculaSeleccionada;
    /**
     * Country code of the default locale, compared exactly against each film's blocked list.
     */
    private String pais ="";

    //Publicidad
    private AdView mAdView;

    /**
     * These are public static, so every instance shares one value and other classes can read or
     * set it.
     */
    public static boolean visto=false;
    public static int posicionClick=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_foro);

        idioma = detectarIdioma();

        // Without a connection nothing else is set up: views, lists and mHomeWatcher stay null and
        // iniciado stays false. onResume and onDestroy rely on that state.
        if(isNetworkAvailable()){
            iniciar();
        }else
            crearDialogoInternet();
    }

    private void crearDialogoInternet(){

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.necesitasnternet));

        // Both buttons only dismiss the dialog, which leaves the activity with no loaded content.
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void iniciar(){

        // Read before parsing because the blocked-country check below compares each entry against
        // it.
        pais = detectarPais();

        //Boton pantalla
        mHomeWatcher = new HomeWatcher(this);
        // Pressing Home finishes this activity and a long press is ignored. The watcher started
        // here is stopped in onDestroy.
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {

                finish();
            }

            @Override
            public void onHomeLongPressed() {
            }});
        mHomeWatcher.startWatch();

        //Recoger peliculas no visibles
        try {

            peliculasVisibles = new ArrayList<Pelicula>();
            peliculasNoVisibles = new ArrayList<Pelicula>();

            // The whole parse sits inside this outer try, so malformed top-level JSON leaves
            // peliculasNoVisibles empty while the rest of the setup continues.
            peliculasJson = new JSONObject(General.noVisibles);

            JSONArray arrayJson = peliculasJson.optJSONArray("peliculasNoVisibles");

            // Any missing field throws JSONException, which skips that film; the others are kept.
            for(int i=0;i<arrayJson.length();i++){
                try {

                    String titulo = arrayJson.getJSONObject(i).getString("titulo");
                    String id = arrayJson.getJSONObject(i).getString("id");
                    String genero = arrayJson.getJSONObject(i).getString("genero");
                    String sinopsis = arrayJson.getJSONObject(i).getString("sinopsis");
                    String imagen = arrayJson.getJSONObject(i).getString("imagen");
                    String trailer = arrayJson.getJSONObject(i).getString("trailer");
                    String idioma = arrayJson.getJSONObject(i).getString("idioma");
                    String tipo = arrayJson.getJSONObject(i).getString("tipo");

                    String valorString = arrayJson.getJSONObject(i).getString("puntuacion");
                    // Ratings may use a comma as the decimal separator. For example, "7,5" becomes
                    // "7.5", and "8" becomes "8.0" before parseFloat.
                    valorString = valorString.replaceAll("\\,",".");
                    if(valorString.contains(".")==false)
                        valorString+=".0";
                    float valoracion = Float.parseFloat(valorString);

                    String vertical = arrayJson.getJSONObject(i).getString("vert");
                    // Only the exact string "1" marks a vertical item; any other value gives
                    // false.
                    boolean vert = (vertical.equals("1"))? true : false;

                    // blocked is a comma-separated list of country codes. With pais "FR", "US,FR"
                    // sets bloqueada and the film is dropped, while "US" keeps it. The comparison
                    // is exact, so "US, FR" with a space does not match FR.
                    String[] blocked = arrayJson.getJSONObject(i).getString("blocked").split(",");
                    boolean bloqueada = false;

                    for(int j=0;j<blocked.length;j++){
                        if(bloqueada==false){
                            if(blocked[j].equals(pais))
                                bloqueada = true;
                        }
                    }

                    if(bloqueada==false)
                        peliculasNoVisibles.add(new Pelicula(titulo, id, genero, sinopsis, imagen,
                                trailer, idioma, tipo, "", vert, valoracion));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Recoger vistas del layout
        tvMenu = (TextView)findViewById(R.id.tvMenu);
        svBusqueda = findViewById(R.id.svBusqueda);
        rvPelis = (RecyclerView)findViewById(R.id.rvPelis);
        btShare = (Button)findViewById(R.id.btShare);
        rlLoading = (RelativeLayout)findViewById(R.id.rlLoading3);
        spGenero = (Spinner) findViewById(R.id.spGenero);
        spTipo = (Spinner) findViewById(R.id.spTipo);
        spIdioma = (Spinner) findViewById(R.id.spIdioma);
        tvMenu.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));

        //Mostrar publicidad google
        mostrarBanner();

        idiomas.add("English");
        idiomas.add("Español (España)");
        idiomas.add("Español (Latino)");
        idiomas.add("Français");
        idiomas.add("Italiano");
        idiomas.add("Português");
        idiomas.add("Hindi");

        // Stored genre names used in matching, in the same order as every generos branch below.
        // Index 0 pairs with the all-genres label.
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

        // contains catches both es_ES and es_LAT. The keys "in" and "en" fall through to the
        // English labels in the final else.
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

            tipos.add("Todos os filmes");
            tipos.add("Os melhores");

        }else{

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

            tipos.add("All films");
            tipos.add("The best");
        }

        //Rellenar spinner genero
        rellenarSpinner(generos, spGenero);

        //Rellenar spinner tipo
        rellenarSpinner(tipos, spTipo);

        //Rellenar spinner idioma
        rellenarSpinner(idiomas, spIdioma);

        //Buscar peliculas
        svBusqueda.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String texto) {
                busqueda = texto;
                peliculasMostrar = buscar(spGenero.getSelectedItemPosition(), spTipo.getSelectedItemPosition(),
                        spIdioma.getSelectedItemPosition(), busqueda);
                rellenarMural(peliculasMostrar, rvPelis);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String texto) {
                busqueda = texto;
                peliculasMostrar = buscar(spGenero.getSelectedItemPosition(), spTipo.getSelectedItemPosition(),
                        spIdioma.getSelectedItemPosition(), busqueda);
                rellenarMural(peliculasMostrar, rvPelis);
                return false;
            }
        });

        //Listener menu
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // menu is assigned later in iniciar, but clicks can only be handled after iniciar
                // returns, so it is set by then.
                menu.show();
            }
        });

        btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                share();
            }
        });

        //Saber idioma para mostrar un idioma u otro
        if(idioma.equals("es_ES"))
            spIdioma.setSelection(1);
        else if(idioma.equals("es_LAT"))
            spIdioma.setSelection(2);
        else if(idioma.equals("fr"))
            spIdioma.setSelection(3);
        else if(idioma.equals("it"))
            spIdioma.setSelection(4);
        else if(idioma.equals("pr"))
            spIdioma.setSelection(5);
        else if(idioma.equals("in"))
            spIdioma.setSelection(6);
        else
            spIdioma.setSelection(0);

        //Escuchador spinner genero
        escuchadoresSpinner(spGenero);

        //Escuchador spinner tipo
        escuchadoresSpinner(spTipo);

        //Escuchador spinner idioma
        escuchadoresSpinner(spIdioma);

        rvPelis.setHasFixedSize(true);
        // Two grid columns in portrait and four in any other orientation.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            rvPelis.setLayoutManager(new GridLayoutManager(this, 2));
        else{
            rvPelis.setLayoutManager(new GridLayoutManager(this, 4));
        }

        menu = crearMenu(opciones);

        // Set before the first search, so later spinner callbacks and onResume rebuild the grid.
        iniciado = true;

        recogerExtras();

        peliculasMostrar = buscar(spGenero.getSelectedItemPosition(), spTipo.getSelectedItemPosition(),
                spIdioma.getSelectedItemPosition(), busqueda);

        rellenarMural(peliculasMostrar, rvPelis);
    }

    private String detectarPais(){

        Locale l = Locale.getDefault();

        return l.getCountry();
    }

    /**
     * Maps the default locale's string form to this screen's keys: es_ES, es_LAT, fr, it, pr, in
     * or en. Matching is by case-sensitive substring over the whole string. For example, es_MX
     * gives es_LAT, pt_BR gives pr and hi_IN gives in. The result is also written into the idioma
     * field.
     */
    private String detectarIdioma(){

        Locale l = Locale.getDefault();

        // Any locale whose string has "es" or "_ES" counts as Spanish. Only "_ES" gives es_ES, so
        // ca_ES also yields es_ES, while es_AR yields es_LAT.
        if(l.toString().contains("es")||l.toString().contains("_ES")){
            if(l.toString().contains("_ES"))
                idioma = "es_ES";
            else
                idioma = "es_LAT";
        }else{
            if(l.toString().contains("fr"))
                idioma = "fr";
            else if(l.toString().contains("it"))
                idioma = "it";
            else if(l.toString().contains("pt"))
                idioma = "pr";
            else if(l.toString().contains("hi"))
                idioma = "in";
            else
                idioma = "en";
        }

        return idioma;
    }

    /**
     * Each position defaults to 0 when the launching Intent lacks that extra.
     */
    private void recogerExtras(){

        Intent intent = getIntent();

        posIdioma = intent.getIntExtra("posIdioma", 0);
        posTipo = intent.getIntExtra("posTipo", 0);
        posGenero = intent.getIntExtra("posGenero", 0);
    }

    /**
     * Builds a new list for the given genre, type and language spinner positions and the query. A
     * film is kept when three tests pass: its language key matches, its genre string contains the
     * selected stored genre name, and its normalized title contains the normalized query. Type
     * position 1 also requires a '*' in the title and sorts the result by rating.
     */
    private List<Pelicula> buscar(int genero, int mostrar, int idioma, String busqueda){

        // NFD splits accented letters into a base letter plus a combining mark, and the non-ASCII
        // strip then removes the marks. The text is then lowercased, whitespace runs collapse to
        // one space and the ends are trimmed. For example, "  Acción   Total " becomes "accion
        // total".
        busqueda = Normalizer.normalize(busqueda, Normalizer.Form.NFD);
        busqueda = busqueda.replaceAll("[^\\p{ASCII}]", "");
        busqueda = busqueda.toLowerCase();
        busqueda = busqueda.replaceAll("\\s{2,}", " ");
        busqueda = busqueda.trim();

        List<Pelicula> listaAux = new ArrayList<Pelicula>(), listaPeliculasVisibles= new ArrayList<Pelicula>(),
            listaPeliculasNoVisibles = new ArrayList<Pelicula>();

        // The genre spinner position picks the stored name used for the contains test on each
        // film's genre string.
        String generoSeleccionado = generosComparacion.get(genero), idiomaVisible = "",
            idiomaNoVisible = "es_novideo";
        boolean mostrarMejores = (mostrar==1)? true : false;

        // Maps the spinner position to language keys. Visible films use the plain key and
        // non-visible ones a *_novideo key. Positions 1 and 2 keep es_novideo, and Hindi (6)
        // shares en_novideo with English. Any other position clears both keys.
        if(idioma==0){
            idiomaVisible = "en";
            idiomaNoVisible = "en_novideo";
        }else if(idioma==1)
           idiomaVisible = "es_ES";
        else if(idioma==2)
            idiomaVisible = "es_LAT";
        else if(idioma==3){
            idiomaVisible = "fr";
            idiomaNoVisible = "fr_novideo";
        }else if(idioma==4){
            idiomaVisible = "it";
            idiomaNoVisible = "it_novideo";
        }else if(idioma==5){
            idiomaVisible = "pr";
            idiomaNoVisible = "pr_novideo";
        }else if(idioma==6){
            idiomaVisible = "in";
            idiomaNoVisible = "en_novideo";
        }else{
            idiomaVisible = "";
            idiomaNoVisible = "";
        }

        for(int i=0;i<peliculasVisibles.size();i++)
            if(peliculasVisibles.get(i).getIdioma().equals(idiomaVisible))
                listaPeliculasVisibles.add(peliculasVisibles.get(i));

        for(int i=0;i<peliculasNoVisibles.size();i++)
            if(peliculasNoVisibles.get(i).getIdioma().equals(idiomaNoVisible))
                listaPeliculasNoVisibles.add(peliculasNoVisibles.get(i));

        // cantidad is the larger of the two filtered sizes. The loop reads only indices inside
        // listaPeliculasNoVisibles, so only those films can enter the result.
        int cantidad = listaPeliculasVisibles.size();

        if(listaPeliculasNoVisibles.size()>cantidad)
            cantidad = listaPeliculasNoVisibles.size();

        for(int i=0;i<cantidad;i++){

            if(i<listaPeliculasNoVisibles.size()){

                // NFKD also folds compatibility forms, such as full-width letters, before the same
                // steps used on the query. A title "Acción" therefore matches the query "accion".
                String tituloNormalizado = Normalizer.normalize( listaPeliculasNoVisibles.get(i).getTitulo(), Normalizer.Form.NFKD);
                tituloNormalizado = tituloNormalizado.replaceAll("[^\\p{ASCII}]", "");
                tituloNormalizado = tituloNormalizado.toLowerCase();
                tituloNormalizado = tituloNormalizado.replaceAll("\\s{2,}", " ");
                tituloNormalizado = tituloNormalizado.trim();

                // In best mode the '*' test runs on the raw title, while the query test uses the
                // normalized title.
                if(mostrarMejores==true){
                    if(listaPeliculasNoVisibles.get(i).getIdioma().equals(idiomaNoVisible) &&
                            listaPeliculasNoVisibles.get(i).getGenero().contains(generoSeleccionado) &&
                        listaPeliculasNoVisibles.get(i).getTitulo().contains("*")&&tituloNormalizado.contains(busqueda))
                        if(listaPeliculasNoVisibles.get(i).getIdioma().equals(idiomaNoVisible) &&
                                listaPeliculasNoVisibles.get(i).getGenero().contains(generoSeleccionado)&&tituloNormalizado.contains(busqueda))
                            listaAux.add(new Pelicula( listaPeliculasNoVisibles.get(i).getTitulo(), listaPeliculasNoVisibles.get(i).getId(),
                                    listaPeliculasNoVisibles.get(i).getGenero(), listaPeliculasNoVisibles.get(i).getSinopsis(),
                                    listaPeliculasNoVisibles.get(i).getImagen(), listaPeliculasNoVisibles.get(i).getTrailer(),
                                    listaPeliculasNoVisibles.get(i).getIdioma(), listaPeliculasNoVisibles.get(i).getTipo(),
                                    listaPeliculasNoVisibles.get(i).getFecha_estreno(), listaPeliculasNoVisibles.get(i).isVert(),
                                    listaPeliculasNoVisibles.get(i).getValoracion()));

                }else{
                    // Non-best mode admits any film that passes the language, genre and query
                    // tests. Each match is added as a new Pelicula built from the source's fields.
                    if(listaPeliculasNoVisibles.get(i).getIdioma().equals(idiomaNoVisible)&&
                            listaPeliculasNoVisibles.get(i).getGenero().contains(generoSeleccionado)&& tituloNormalizado.contains(busqueda))
                        listaAux.add(new Pelicula( listaPeliculasNoVisibles.get(i).getTitulo(), listaPeliculasNoVisibles.get(i).getId(),
                                listaPeliculasNoVisibles.get(i).getGenero(), listaPeliculasNoVisibles.get(i).getSinopsis(),
                                listaPeliculasNoVisibles.get(i).getImagen(), listaPeliculasNoVisibles.get(i).getTrailer(),
                                listaPeliculasNoVisibles.get(i).getIdioma(), listaPeliculasNoVisibles.get(i).getTipo(),
                                listaPeliculasNoVisibles.get(i).getFecha_estreno(), listaPeliculasNoVisibles.get(i).isVert(),
                                listaPeliculasNoVisibles.get(i).getValoracion()));
                }
            }
        }

        //Traducir los generos al idioma mostrado
        for(int i=0;i<listaAux.size();i++){

            // Every stored name from index 1 on is replaced by the display label at the same
            // index. With English labels, "Acción, Drama" becomes "Action, Drama". Only the copies
            // made above are changed, so the source lists keep stored names for later searches.
            String aux = listaAux.get(i).getGenero();

            for(int j=1;j<generosComparacion.size();j++)
                aux = aux.replaceAll(generosComparacion.get(j), generos.get(j));

            listaAux.get(i).setGenero(aux);
        }

        // Sorts by rating, highest first, after truncating to tenths: 8.2 becomes 82 and sorts
        // before 7.5 at 75. Ratings equal to one decimal compare equal, and Collections.sort is
        // stable, so those keep their filter order.
        if(mostrarMejores==true)
            Collections.sort(listaAux, new Comparator<Pelicula>() {
                @Override
                public int compare(Pelicula objeto_comparar_01, Pelicula objeto_comparar_02) {

                    return ((int)(objeto_comparar_02.getValoracion()*10)-(int)(objeto_comparar_01.getValoracion()*10));
                }
            });

        return listaAux;
    }

    /**
     * One listener shape serves all three spinners. Any selection change reruns buscar with all
     * three current positions and the last query.
     */
    private void escuchadoresSpinner(Spinner spinner){

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int posicion, long id) {

                if(iniciado==true){

                    peliculasMostrar = buscar(spGenero.getSelectedItemPosition(), spTipo.getSelectedItemPosition(),
                            spIdioma.getSelectedItemPosition(), busqueda);
                    rellenarMural(peliculasMostrar, rvPelis);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Each call sets a new VideosAdapter, replacing the previous one instead of updating it.
     */
    private void rellenarMural(List<Pelicula> peliculas, RecyclerView rvPelis){

        VideosAdapter adapter = new VideosAdapter(peliculas, this);

        rvPelis.setAdapter(adapter);
    }

    /**
     * Opens FichaActivity with the film's fields as extras; the rating is sent as a float under
     * valoracion.
     */
    private void irAFicha(Pelicula pelicula){

        Intent intent = new Intent(this, FichaActivity.class);

        intent.putExtra("id", pelicula.getId());
        intent.putExtra("titulo", pelicula.getTitulo());
        intent.putExtra("imagen", pelicula.getImagen());
        intent.putExtra("valoracion", pelicula.getValoracion());
        intent.putExtra("genero", pelicula.getGenero());
        intent.putExtra("sinopsis", pelicula.getSinopsis());

        startActivity(intent);
    }

    /**
     * Opens Reproductor2Activity for the trailer. The trailer value goes under id, the rating
     * under nota, and isTrailer is set to true.
     */
    private void irATrailer(Pelicula pelicula){

        Intent intent = new Intent(this, Reproductor2Activity.class);

        intent.putExtra("id", pelicula.getTrailer());
        intent.putExtra("genero", pelicula.getGenero());
        intent.putExtra("titulo", pelicula.getTitulo());
        intent.putExtra("nota", pelicula.getValoracion());
        intent.putExtra("isTrailer", true);

        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mHomeWatcher is null when iniciar never ran for lack of a connection.
        if (mHomeWatcher != null) mHomeWatcher.stopWatch();
    }

    @Override
    protected void onResume() {

        super.onResume();

        //Sin conexion no se han inicializado las vistas
        if(!iniciado)
            return;

        // Rebuilds the grid each time the activity returns to the foreground. The first onResume
        // right after onCreate therefore repeats the search done at the end of iniciar.
        peliculasMostrar = buscar(spGenero.getSelectedItemPosition(), spTipo.getSelectedItemPosition(),
                spIdioma.getSelectedItemPosition(), busqueda);

        rellenarMural(peliculasMostrar, rvPelis);
    }

    /**
     * The row index which follows opciones: 0 opens DisclameActivity, 1 opens PolicyActivity and 2
     * runs share.
     */
    private AlertDialog crearMenu(String opciones[]) {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);

        builder.setTitle("Menu").setItems(opciones, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                if(which == 0){

                    Intent intent = new Intent(getApplicationContext(), DisclameActivity.class);
                    startActivity(intent);

                }

                if(which == 1){

                    Intent intent = new Intent(getApplicationContext(), PolicyActivity.class);
                    startActivity(intent);
                }

                if(which == 2)
                    share();
            }
        });

        return builder.create();
    }

    private void rellenarSpinner(List<String> lista, Spinner spinner){

        // The adapter is backed by the given list, with platform layouts for the closed row and
        // the drop-down rows.
        ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lista);

        adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adaptador);
    }

    /**
     * Sends a plain-text ACTION_SEND through a chooser. The text is a localized lead-in followed
     * by a Play Store link built from this app's package name at runtime.
     */
    public void share(){

        //Crear el Intent compartir.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);

        //Definir el tipo de contenido como texto plano.
        share.setType("text/plain");

        //Texto a compartir
        String titulo = getString(R.string.share);
        String texto = getString(R.string.learn) + " https://play.google.com/store/apps/details?id="
                + getPackageName();

        //Poner asunto del mensaje, en caso de que el destino sea un email.
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, "TFilmss");

        //Enviar mensaje
        share.putExtra(Intent.EXTRA_TEXT, texto);

        //Mostrar diálogo aplicaciones con las que compartir
        startActivity(Intent.createChooser(share, titulo));
    }

    //Publicidad
    private void mostrarBanner(){

        // Show AdMob ad
        mAdView = (AdView)findViewById(R.id.adView2);

        // A default AdRequest is loaded into the adView2 banner of activity_foro.
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    }

}
