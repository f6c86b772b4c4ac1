/*
 * Checks the film grids through their bound rows. With the sample catalog in US English it reads
 * AppActivity's titles, genres and trailer buttons, narrows the grid by genre, type and search,
 * and follows a row's trailer into the player. It then builds a made catalog as single-quoted JSON
 * under each screen's own key and language value, and feeds it to the films, forum and releases
 * screens. On each it checks the same rules: "*" cut from titles, a film without "vert" left out,
 * blocked countries, comma decimal scores and a search that ignores accents.
 */
package com.obtevex.gratis.tfilmss;

import static com.obtevex.gratis.tfilmss.Pantallas.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The films grid (AppActivity) and the rules the three grids share, on made input. */
@RunWith(RobolectricTestRunner.class)
public class PeliculasTest {

    @Before
    public void cargar() throws Exception {
        catalogoDeMuestra();
    }

    @Test
    public void peliculasDelIdiomaDelMovil() {
        idioma("en", "US");
        AppActivity app = abrir(AppActivity.class);

        // The language spinner starts at its first entry for an English device.
        assertEquals(0, ((Spinner) app.findViewById(R.id.spIdioma)).getSelectedItemPosition());
        List<String> generos = new ArrayList<>(), trailers = new ArrayList<>();
        for (VideosAdapter.VideoVewHolder fila : filas(app)) {
            generos.add(fila.tvGenero.getText().toString());
            trailers.add(fila.btTrailer.getVisibility() == View.VISIBLE ? "trailer" : "-");
        }
        assertEquals(asList("The Silent Harbor", "Rocket Summer", "Midnight Orchard", "Paper Boats"), titulos(app));
        assertEquals(asList("Drama, Intrigue", "Sci fi, Comedy", "Horror, Thriller", "Animation, Childrens"), generos);
        assertEquals(asList("trailer", "-", "trailer", "-"), trailers);

        elegir(app, R.id.spGenero, 5); // Ciencia ficción
        assertEquals(asList("Rocket Summer"), titulos(app));
        elegir(app, R.id.spGenero, 0);
        // Type position 1 drops Rocket Summer from the sample grid; type is reset to 0 before
        // searching, so only the search narrows the list.
        elegir(app, R.id.spTipo, 1);
        assertEquals(asList("The Silent Harbor", "Midnight Orchard", "Paper Boats"), titulos(app));
        elegir(app, R.id.spTipo, 0);
        ((SearchView) app.findViewById(R.id.svBusqueda)).setQuery("  ROCKET   summer ", false);
        // Case and the extra spaces before, between and after the words are ignored.
        assertEquals(asList("Rocket Summer"), titulos(app));
    }

    @Test
    public void elTrailerDeUnaFilaAbreElReproductor() {
        idioma("en", "US");
        AppActivity app = abrir(AppActivity.class);

        fila(app, "Midnight Orchard").btTrailer.performClick();
        Intent intent = siguiente(Reproductor2Activity.class);
        assertEquals("demoTrlEn03", intent.getStringExtra("id"));
        assertTrue(intent.getBooleanExtra("isTrailer", false));

        // The trailer player: the trailer loaded, no discussion page.
        Reproductor2Activity trailer = abrir(Reproductor2Activity.class, intent);
        assertEquals("Midnight Orchard", texto(trailer, R.id.tvTituloRep));
        assertEquals("demoTrlEn03 \u25B6", ReproductoresTest.reproduciendo(trailer));
        // 7,9 out of 10 is 4 of the 5 stars, as on the film's sheet
        assertEquals(4f, ((RatingBar) trailer.findViewById(R.id.rbEstrellasRep)).getRating(), 0.01f);
        WebView wv = trailer.findViewById(R.id.wv);
        assertEquals(View.GONE, wv.getVisibility());
        // In trailer mode the discussion WebView is hidden and is never given a page.
        assertNull(shadowOf(wv).getLastLoadedUrl());
    }

    /**
     * Builds one film as single-quoted JSON; completa false leaves out the 'vert' key, and
     * bloqueada is a comma list of country codes such as "FR,US".
     */
    private static String pelicula(String titulo, String puntuacion, String bloqueada, String idioma, boolean completa) {
        return "{'titulo':'" + titulo + "','id':'x','genero':'Drama','sinopsis':'s','imagen':'','trailer':'t',"
                + "'idioma':'" + idioma + "','tipo':'visible','puntuacion':'" + puntuacion + "',"
                + (completa ? "'vert':'1'," : "") + "'blocked':'" + bloqueada + "','fecha_estreno':'01/01/2030'}";
    }

    /** The same made films under the key and language each screen reads. */
    private static String hecho(String clave, String idioma) {
        // Quotes are swapped for double quotes only at the end, so titles must not contain an
        // apostrophe.
        return ("{'" + clave + "':[" + pelicula("Canción del río*", "7,5", "ES", idioma, true) + ","
                + pelicula("Beta*", "8", "", idioma, true) + "," + pelicula("Gamma*", "7,5", "FR,US", idioma, true) + ","
                + pelicula("Delta", "6", "", idioma, false) + "," + pelicula("Epsilon", "6", "", idioma, true) + "]}")
                .replace('\'', '"');
    }

    @Test
    public void reglasConDatosHechos() {
        Object[][] pantallas = {
                {AppActivity.class, "peliculasVisibles", "es_LAT"},
                {ForoActivity.class, "peliculasNoVisibles", "es_novideo"},
                {EstrenosActivity.class, "estrenos", "all"}};
        for (Object[] p : pantallas) {
            @SuppressWarnings("unchecked") Class<? extends Activity> pantalla = (Class<? extends Activity>) p[0];
            // catalogo puts this document in all four General fields, so each screen finds its own
            // key in it.
            catalogo(hecho((String) p[1], (String) p[2]));

            // Mexico: the film blocked in ES shows; "Delta" lacks "vert", so it alone is left out.
            idioma("es", "MX");
            Activity a = abrir(pantalla);
            String nombre = pantalla.getSimpleName();
            assertEquals(nombre, asList("Canción del río", "Beta", "Gamma", "Epsilon"), titulos(a));
            fila(a, "Canción del río").btPlay.performClick();
            // The "7,5" score reaches the film sheet as the float 7.5 in the valoracion extra.
            assertEquals(nombre, 7.5f, siguiente(FichaActivity.class).getFloatExtra("valoracion", 0), 0f);
            fila(a, "Beta").btPlay.performClick();
            assertEquals(nombre, 8f, siguiente(FichaActivity.class).getFloatExtra("valoracion", 0), 0f);
            if (pantalla != EstrenosActivity.class) {
                elegir(a, R.id.spTipo, 1);
                // Type position 1 keeps only the films whose titles carried "*". The expected
                // order puts Beta (8) before Canción del río and Gamma (both 7,5, in catalog
                // order).
                assertEquals(nombre, asList("Beta", "Canción del río", "Gamma"), titulos(a));
                elegir(a, R.id.spTipo, 0);
                ((SearchView) a.findViewById(R.id.svBusqueda)).setQuery("  CANCIÓN   del  rio ", false);
                assertEquals(nombre, asList("Canción del río"), titulos(a));
            }

            // Spain: the same films without the one blocked in ES.
            idioma("es", "ES");
            a = abrir(pantalla);
            if (pantalla == AppActivity.class)
                elegir(a, R.id.spIdioma, 2);
            // Gamma, blocked only in FR and US, still shows in Spain.
            assertEquals(nombre, asList("Beta", "Gamma", "Epsilon"), titulos(a));
        }
    }
}
