/*
 * Shows a filterable grid of films parsed from the JSON text in General.visibles. onCreate detects
 * the device language code and, if a network is connected, runs iniciar. iniciar parses the films
 * while dropping any blocked in the device's country, fills the genre, type and language spinners
 * with labels for that language, preselects the matching language and wires every listener; with
 * no network only a notice dialog appears. Each query change, spinner selection and resume calls
 * buscar with the three spinner positions and the current query, and rellenarMural puts the result
 * into the grid through a new adapter. The iniciado flag holds these refreshes back until iniciar
 * has built the views and lists.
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

public class AppActivity extends AppCompatActivity {
    private RecyclerView rvPelis;
    /**
     * peliculasVisibles holds the films parsed in iniciar; buscar filters it and
     * peliculasNoVisibles by language code, and the result goes into peliculasMostrar, which the
     * grid shows.
     */
    private List<Pelicula> peliculasMostrar, peliculasVisibles, peliculasNoVisibles;
    private AlertDialog menu;
    private TextView tvMenu;
    private Pelicula peliculaSeleccionada;
    private SearchView svBusqueda;
    private  Spinner spGenero, spTipo, spIdioma;
    /**
     * generosComparacion holds genre names as they appear in the film data, while generos holds
     * the labels shown in the genre spinner; both share index order, so position g in one names
     * the same genre as position g in the other, and index 0 is the all-genres entry.
     */
    private List<String> generos = new ArrayList<>(), generosComparacion = new ArrayList<>(), tipos = new ArrayList<>(), idiomas = new ArrayList<>();
    private RelativeLayout rlLoading;
    /**
     * Language code from detectarIdioma (en, es_ES, es_LAT, fr, it, pr or in); it picks the
     * spinner label set and the initial language selection.
     */
    private String idioma = "";
    /**
     * Menu entries; their order must match the which indexes 0, 1 and 2 handled in crearMenu.
     */
    private String[] opciones = {"Disclamer","Policy and terms","Share TFIlmss"};
    private int posGenero, posTipo, posIdioma;
    private Button btShare;
    private String busqueda = "";
    private JSONObject peliculasJson;
    private boolean trailer = false;
    /**
     * Set true near the end of iniciar; spinner callbacks and onResume check it, so no search runs
     * before the views and film lists exist.
     */
    private boolean iniciado = false;
    private HomeWatcher mHomeWatcher;
    /**
     * Country code of the default locale, compared against each film's blocked list.
     */
    private String pais = "";
    private AdView mAdView;
    public static int posicionClick = 0;
    public static boolean visto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);

        // Detected before the network check, so idioma is set even when iniciar does not run.
        idioma = detectarIdioma();

        // Without a connection iniciar is skipped, which leaves the views unbound and iniciado
        // false.
        if(isNetworkAvailable())
            iniciar();
        else
            crearDialogoInternet();
    }

    /**
     * Both buttons only close the dialog; nothing retries the connection, so the screen stays
     * without its film grid until the activity is created again.
     */
    private void crearDialogoInternet(){
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage(getString(R.string.necesitasnternet));
        adb.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int whichButton) {
            }
        });
        adb.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        adb.create().show();
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, so the null check has to come
     * before isConnected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds the screen state in a fixed order: parse films, bind views, load the banner, fill the
     * spinners, attach search and menu listeners, preselect the language, attach spinner
     * listeners, set the grid, then mark iniciado and run the first search.
     */
    private void iniciar(){
        pais = detectarPais();

        // Pressing Home finishes the activity; the watcher is stopped again in onDestroy.
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                finish();
            }
            @Override
            public void onHomeLongPressed() {

            }
        });
        mHomeWatcher.startWatch();


        try{
            peliculasVisibles = new ArrayList<>();
            peliculasNoVisibles = new ArrayList<>();
            // The outer catch covers JSON text that fails to parse as a whole; the film list then
            // stays empty.
            peliculasJson = new JSONObject(General.visibles);
            JSONArray jsonArray = peliculasJson.optJSONArray("peliculasVisibles");
            for(int j=0; j<jsonArray.length(); j++){
                try {
                    // getString throws JSONException for any missing field. The catch below then
                    // skips that film and the loop goes on with the next.
                    String titulo = jsonArray.getJSONObject(j).getString("titulo"),
                            id = jsonArray.getJSONObject(j).getString("id"),
                            genero = jsonArray.getJSONObject(j).getString("genero"),
                            sinopsis = jsonArray.getJSONObject(j).getString("sinopsis"),
                            imagen = jsonArray.getJSONObject(j).getString("imagen"),
                            trailer = jsonArray.getJSONObject(j).getString("trailer"),
                            idioma = jsonArray.getJSONObject(j).getString("idioma"),
                            tipo = jsonArray.getJSONObject(j).getString("tipo"),
                            puntuacion = jsonArray.getJSONObject(j).getString("puntuacion").replaceAll("\\,","\\.");
                    // Scores may use a comma or a dot as separator and may lack a fraction: "7,5"
                    // becomes "7.5" and then 7.5f, while "8" becomes "8.0" and then 8.0f.
                    if(!puntuacion.contains("."))
                        puntuacion = puntuacion+".0";
                    float valoracion = Float.parseFloat(puntuacion);
                    // Only the exact string "1" sets the vertical flag; any other value gives
                    // false.
                    boolean vert = jsonArray.getJSONObject(j).getString("vert").equals("1") ? true : false;

                    // Skip films blocked in the user's country
                    String[] paisesBloqueados = jsonArray.getJSONObject(j).getString("blocked").split(",");
                    boolean bloqueado = false;
                    // The loop ends at the first match. With blocked "US,GB" and pais "GB", the
                    // second entry sets bloqueado, and the film is not added.
                    for(int p = 0; p < paisesBloqueados.length && !bloqueado; p++){
                        if(paisesBloqueados[p].equals(pais)){
                            bloqueado = true;
                        }
                    }
                    if(!bloqueado)
                        peliculasVisibles.add(new Pelicula(titulo, id, genero, sinopsis, imagen, trailer, idioma, tipo, "", vert, valoracion));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Views are looked up only here, after parsing, so they stay null if iniciar never runs.
        tvMenu = (TextView) findViewById(R.id.tvMenu);
        svBusqueda = (SearchView) findViewById(R.id.svBusqueda);
        rvPelis = (RecyclerView) findViewById(R.id.rvPelis);
        btShare = (Button) findViewById(R.id.btShare);
        rlLoading = (RelativeLayout) findViewById(R.id.rlLoading3);
        spGenero = (Spinner) findViewById(R.id.spGenero);
        spTipo = (Spinner) findViewById(R.id.spTipo);
        spIdioma = (Spinner) findViewById(R.id.spIdioma);

        tvMenu.setTypeface(FontManager.getTypeface(AppActivity.this, FontManager.FONTAWESOME));
        mostrarBanner();

        // The order is fixed. Positions 0 to 6 here are the positions that buscar maps to en,
        // es_ES, es_LAT, fr, it, pr and in, and the same ones the selection block below uses.
        idiomas.add("English");
        idiomas.add("Español (España)");
        idiomas.add("Español (Latino)");
        idiomas.add("Français");
        idiomas.add("Italiano");
        idiomas.add("Português");
        idiomas.add("Hindi");

        // Genre names exactly as stored in the film data; buscar matches them against each film's
        // genre text and then replaces them with the label at the same index in generos.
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

        // contains matches both es_ES and es_LAT, while the other codes use equals, so in and en
        // both fall to the English labels. Each branch adds 18 genre labels in the order of
        // generosComparacion, plus two type labels where index 1 selects the best-rated mode in
        // buscar.
        if(idioma.contains("es")) {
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
        } else if(idioma.equals("fr")){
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
        } else if(idioma.equals("it")){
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
        } else if(idioma.equals("pr")){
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
        } else {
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

        // Each spinner gets a fresh adapter over its list; the selection stays at position 0 until
        // it is set below.
        rellenarSpinner(generos, spGenero);
        rellenarSpinner(tipos, spTipo);
        rellenarSpinner(idiomas, spIdioma);

        // Both typing and submitting store the query and rerun buscar with the current spinner
        // positions, so the grid follows every keystroke.
        svBusqueda.setOnQueryTextListener( new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String nuevoTexto) {
                busqueda = nuevoTexto;
                peliculasMostrar = buscar(spGenero.getSelectedItemPosition(), spTipo.getSelectedItemPosition(), spIdioma.getSelectedItemPosition(), busqueda);
                rellenarMural(peliculasMostrar, rvPelis);
                // Returning false leaves the SearchView to its default handling of the event.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String nuevoTexto) {
                busqueda = nuevoTexto;
                peliculasMostrar = buscar(spGenero.getSelectedItemPosition(), spTipo.getSelectedItemPosition(), spIdioma.getSelectedItemPosition(), busqueda);
                rellenarMural(peliculasMostrar, rvPelis);
                return false;
            }
        });

        // menu is assigned further down in iniciar, which finishes inside onCreate, so the dialog
        // exists before a tap can reach this listener.
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                menu.show();
            }
        });

        btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });

        // Turns the detected language code into the position of that language in idiomas; an
        // unmatched code selects English at 0. Example: locale fr_FR gives idioma fr and position
        // 3, and buscar maps 3 back to fr.
        if(idioma.equals("es_ES")){
            spIdioma.setSelection(1);
        } else if(idioma.equals("es_LAT")){
            spIdioma.setSelection(2);
        } else if(idioma.equals("fr")){
            spIdioma.setSelection(3);
        } else if(idioma.equals("it")){
            spIdioma.setSelection(4);
        } else if(idioma.equals("pr")){
            spIdioma.setSelection(5);
        } else if(idioma.equals("in")){
            spIdioma.setSelection(6);
        } else {
            spIdioma.setSelection(0);
        }

        // Listeners are attached after the setSelection above, and their searches also wait for
        // iniciado.
        escuchadoresSpinner(spGenero);
        escuchadoresSpinner(spTipo);
        escuchadoresSpinner(spIdioma);
        rvPelis.setHasFixedSize(true);

        // Two columns in portrait and four otherwise; the count is chosen once, here.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            rvPelis.setLayoutManager(new GridLayoutManager(this, 2));
        else
            rvPelis.setLayoutManager(new GridLayoutManager(this, 4));

        menu = crearMenu(opciones);

        // Set before the first search so that spinner callbacks delivered from now on also refresh
        // the grid.
        iniciado = true;
        recogerExtras();

        // The first render uses what the spinners hold now: genre and type at 0, the preselected
        // language, and an empty query.
        peliculasMostrar = buscar(spGenero.getSelectedItemPosition(), spTipo.getSelectedItemPosition(), spIdioma.getSelectedItemPosition(), busqueda);
        rellenarMural(peliculasMostrar, rvPelis);
    }

    /**
     * Country part of the default locale, for example ES for es_ES; an entry in a film's blocked
     * list must equal it exactly.
     */
    private String detectarPais(){
        return Locale.getDefault().getCountry();
    }

    /**
     * Runs substring tests over the whole locale string, such as es_MX or fr_CA, in order: Spanish
     * first, then fr, it, pt and hi, with en as the fallback. es_ES maps to es_ES, other Spanish
     * locales such as es_MX map to es_LAT, and pt_BR maps to the code pr.
     */
    private String detectarIdioma(){
        String idioma = "";
        String idiomaMovil = Locale.getDefault().toString();
        if(idiomaMovil.contains("es") || idiomaMovil.contains("_ES")) {
            if (idiomaMovil.contains("_ES"))
                idioma = "es_ES";
            else
                idioma = "es_LAT";
        } else {
            if (idiomaMovil.contains("fr"))
                idioma = "fr";
            else if (idiomaMovil.contains("it"))
                idioma = "it";
            else if (idiomaMovil.contains("pt"))
                idioma = "pr";
            else if (idiomaMovil.contains("hi"))
                idioma = "in";
            else
                idioma = "en";
        }
        return idioma;
    }

    /**
     * Reads three spinner positions from the launching Intent into the fields, each 0 when the
     * extra is absent.
     */
    private void recogerExtras(){
        Intent i = getIntent();
        posIdioma = i.getIntExtra("posIdioma",0);
        posTipo = i.getIntExtra("posTipo",0);
        posGenero = i.getIntExtra("posGenero",0);

    }

    /**
     * Returns a new list of copies of the matching films. Films are first narrowed to the language
     * code for posIdioma, then kept when their genre text contains the chosen genre name and their
     * normalized title contains the normalized query. In best mode the title must also contain an
     * asterisk, and the result is sorted by rating. Each copy's genre text is rewritten into the
     * spinner's language.
     */
    private List<Pelicula> buscar(int posGenero, int posTipo, int posIdioma, String busqueda){
        // NFD splits accented letters into a base letter plus a combining mark, and dropping
        // non-ASCII then keeps the base. Lowercasing, collapsing runs of spaces and trimming turn
        // "  Acción  Total " into "accion total".
        busqueda = Normalizer.normalize(busqueda, Normalizer.Form.NFD);
        busqueda = busqueda.replaceAll("[^\\p{ASCII}]", "").toLowerCase().replaceAll("\\s{2,}", " ").trim();
        List<Pelicula> aux = new ArrayList();
        // posGenero indexes generosComparacion, so the genre spinner and that list must keep the
        // same length and order.
        String comprobarGenero = generosComparacion.get(posGenero);
        // Type position 1 is the best mode; any other position lists all films.
        boolean mejores = posTipo == 1 ? true : false;
        // Sets the film language code for the visible list and the novideo code for the second
        // list. Both Spanish positions keep es_novideo, and position 6 reuses en_novideo.
        String dataIdiomaNoVisible = "es_novideo", dataIdioma = "";

        if(posIdioma == 0){
            dataIdioma = "en";
            dataIdiomaNoVisible = "en_novideo";
        } else if(posIdioma == 1){
            dataIdioma = "es_ES";
        } else if(posIdioma == 2){
            dataIdioma = "es_LAT";
        } else if(posIdioma == 3){
            dataIdioma = "fr";
            dataIdiomaNoVisible = "fr_novideo";
        } else if(posIdioma == 4){
            dataIdioma = "it";
            dataIdiomaNoVisible = "it_novideo";
        } else if(posIdioma == 5){
            dataIdioma = "pr";
            dataIdiomaNoVisible = "pr_novideo";
        } else if(posIdioma == 6){
            dataIdioma = "in";
            dataIdiomaNoVisible = "en_novideo";
        } else {
            dataIdioma = "";
            dataIdiomaNoVisible = "";
        }

        List<Pelicula> peliculasPor = new ArrayList();
        List<Pelicula> peliculasPorNo = new ArrayList();
        // Narrows each list to the selected language code before the other tests run.
        for(int d=0; d<peliculasVisibles.size(); d++){
            if(peliculasVisibles.get(d).getIdioma().equals(dataIdioma))
                peliculasPor.add(peliculasVisibles.get(d));
        }
        for(int p=0; p<peliculasNoVisibles.size(); p++){
            if(peliculasNoVisibles.get(p).getIdioma().equals(dataIdiomaNoVisible))
                peliculasPorNo.add(peliculasNoVisibles.get(p));
        }

        // max is the larger of the two list sizes; only indexes below the size of peliculasPor
        // produce results.
        int count = peliculasPor.size(), countNo = peliculasPorNo.size(), max = countNo > count ? countNo : count;

        for( int i=0 ; i<max ; i++) {
            if(i < peliculasPor.size()){
                // Titles get the same accent and space normalization as the query, here with NFKD,
                // which also folds compatibility forms.
                String title = Normalizer.normalize(peliculasPor.get(i).getTitulo(), Normalizer.Form.NFKD);
                title = title.replaceAll("[^\\p{ASCII}]", "").toLowerCase().replaceAll("\\s{2,}", " ").trim();

                // Best mode keeps only films whose raw title contains an asterisk, on top of the
                // language, genre and query tests.
                if (mejores) {
                    if (peliculasPor.get(i).getIdioma().equals(dataIdioma) && peliculasPor.get(i).getGenero().contains(comprobarGenero) && peliculasPor.get(i).getTitulo().contains("*") && title.contains(busqueda)
                        && peliculasPor.get(i).getIdioma().equals(dataIdioma) && peliculasPor.get(i).getGenero().contains(comprobarGenero) && title.contains(busqueda)) {
                        // A new Pelicula is built so the genre rewrite below changes only the
                        // copy; the film in peliculasVisibles keeps the data genre names that
                        // later searches match against.
                        Pelicula x = new Pelicula(peliculasPor.get(i).getTitulo(), peliculasPor.get(i).getId(), peliculasPor.get(i).getGenero(), peliculasPor.get(i).getSinopsis(), peliculasPor.get(i).getImagen(),
                                peliculasPor.get(i).getTrailer(), peliculasPor.get(i).getIdioma(), peliculasPor.get(i).getTipo(), peliculasPor.get(i).getFecha_estreno(), peliculasPor.get(i).isVert(), peliculasPor.get(i).getValoracion());

                        String genero = x.getGenero();
                        // Starts at 1 to skip the all-genres entry. Each data genre name is
                        // replaced by the label at the same index, so with English labels "Acción,
                        // Drama" becomes "Action, Drama". replaceAll reads the name as a regular
                        // expression.
                        for (int g = 1; g < generosComparacion.size(); g++){
                            genero = genero.replaceAll(generosComparacion.get(g), generos.get(g));
                        }
                        x.setGenero(genero);
                        aux.add(x);
                    }
                } else{
                    // Without best mode the asterisk test is dropped; the copy and the genre
                    // rewrite work the same way.
                    if (peliculasPor.get(i).getIdioma().equals(dataIdioma) && peliculasPor.get(i).getGenero().contains(comprobarGenero) && title.contains(busqueda)) {
                        Pelicula x = new Pelicula(peliculasPor.get(i).getTitulo(), peliculasPor.get(i).getId(), peliculasPor.get(i).getGenero(), peliculasPor.get(i).getSinopsis(), peliculasPor.get(i).getImagen(),
                                peliculasPor.get(i).getTrailer(), peliculasPor.get(i).getIdioma(), peliculasPor.get(i).getTipo(), peliculasPor.get(i).getFecha_estreno(), peliculasPor.get(i).isVert(), peliculasPor.get(i).getValoracion());

                        String genero = x.getGenero();
                        for (int g = 1; g < generosComparacion.size(); g++){
                            genero = genero.replaceAll(generosComparacion.get(g), generos.get(g));
                        }
                        x.setGenero(genero);
                        aux.add(x);
                    }
                }
            }
        }

        // Only best mode is sorted; otherwise films keep their data order.
        if (mejores) {
            Collections.sort(aux, new Comparator<Pelicula>() {
                @Override
                public int compare(Pelicula o2, Pelicula o1) {
                    // The parameters are named in swapped order, so the sort is descending.
                    // Ratings 8.2 and 7.5 give 82 and 75, so the 8.2 film comes first. Scaling by
                    // 10 and truncating makes ratings within the same tenth compare equal, and
                    // Collections.sort keeps such films in their prior order.
                    return (int) (o1.getValoracion() * 10) - (int) (o2.getValoracion() * 10);
                }
            });
        }

        return aux;
    }

    /**
     * Every selection reruns buscar with all three spinner positions, not just the changed one,
     * plus the stored query.
     */
    private void escuchadoresSpinner(Spinner spinner){
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(iniciado){
                    peliculasMostrar = buscar(spGenero.getSelectedItemPosition(), spTipo.getSelectedItemPosition(), spIdioma.getSelectedItemPosition(), busqueda);
                    rellenarMural(peliculasMostrar, rvPelis);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * A new VideosAdapter over the list replaces the grid's previous adapter on each call.
     */
    private void rellenarMural(List<Pelicula> pelis, RecyclerView r){
        VideosAdapter adapter = new VideosAdapter(pelis, this);
        r.setAdapter(adapter);
    }

    /**
     * Opens FichaActivity with the film's id, title, image, rating, genre and synopsis as extras.
     */
    private void irAFicha(Pelicula p){
        Intent i = new Intent(this, FichaActivity.class);
        i.putExtra("id",p.getId());
        i.putExtra("titulo",p.getTitulo());
        i.putExtra("imagen",p.getImagen());
        i.putExtra("valoracion",p.getValoracion());
        i.putExtra("genero",p.getGenero());
        i.putExtra("sinopsis",p.getSinopsis());
        startActivity(i);
    }

    /**
     * Opens Reproductor2Activity, sending the trailer value under the key id and setting isTrailer
     * to true.
     */
    private void irATrailer(Pelicula p){
        Intent i = new Intent(this, Reproductor2Activity.class);
        i.putExtra("id",p.getTrailer());
        i.putExtra("genero",p.getGenero());
        i.putExtra("titulo",p.getTitulo());
        i.putExtra("nota",p.getValoracion());
        i.putExtra("isTrailer",true);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        // mHomeWatcher is created only in iniciar, so it is null when there was no network.
        super.onDestroy();
        if (mHomeWatcher != null) mHomeWatcher.stopWatch();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Views are only set up once iniciar() has run
        if(iniciado){
            // Rebuilds the grid from the current spinners and query each time the activity returns
            // to the foreground.
            peliculasMostrar = buscar(spGenero.getSelectedItemPosition(), spTipo.getSelectedItemPosition(), spIdioma.getSelectedItemPosition(), busqueda);
            rellenarMural(peliculasMostrar, rvPelis);
        }
    }

    /**
     * Builds the dialog once. which is the tapped index in items: 0 opens DisclameActivity, 1
     * opens PolicyActivity and 2 runs share.
     */
    private AlertDialog crearMenu(String[] items){
        AlertDialog.Builder menu = new AlertDialog.Builder(this);
        menu.setTitle("Menu")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(which == 0){
                            Intent i = new Intent(getApplicationContext(), DisclameActivity.class);
                            startActivity(i);
                        }
                        if(which == 1){
                            Intent i = new Intent(getApplicationContext(), PolicyActivity.class);
                            startActivity(i);
                        }
                        if(which == 2){
                            share();
                        }
                    }
                });

        return menu.create();
    }

    /**
     * Uses the platform's simple spinner layouts for the closed view and for the drop-down rows.
     */
    private void rellenarSpinner(List<String> lista, Spinner spinner){
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lista);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    /**
     * Sends plain text through a chooser titled by R.string.share. The body is R.string.learn
     * followed by a store link built from this package name, and the app name is the subject.
     */
    public void share() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBodyText = getString(R.string.share);
        String body = getString(R.string.learn)+" https://play.google.com/store/apps/details?id="+this.getPackageName();

        final String appName = "TFilmss";
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(intent, shareBodyText));
    }

    /**
     * Loads a default ad request into the banner view adView2.
     */
    private void mostrarBanner() {
        mAdView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

}
