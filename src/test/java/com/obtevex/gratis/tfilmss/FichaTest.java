/*
 * Opens the film sheet from grid rows of the sample catalogue, in English, and checks what each
 * kind of film shows and what each button starts. The kinds covered are a visible film, an indie
 * film, a forum film, a release, and a sheet opened with no title. Each section opens a fresh
 * sheet through the Pantallas ficha helper, and siguiente reads the intent the sheet started, for
 * the screen class given.
 */
package com.obtevex.gratis.tfilmss;

import static com.obtevex.gratis.tfilmss.Pantallas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The film sheet of each kind of film, opened from a grid row. */
@RunWith(RobolectricTestRunner.class)
public class FichaTest {

    /**
     * Same sample catalogue and English locale for every test, so the expected texts below are
     * fixed.
     */
    @Before
    public void cargar() throws Exception {
        catalogoDeMuestra();
        idioma("en", "US");
    }

    @Test
    public void fichaDeCadaTipo() {
        // A visible film: watch and forum, no where-to-watch; play opens the film player.
        AppActivity app = abrir(AppActivity.class);
        FichaActivity ficha = ficha(app, "The Silent Harbor");
        assertEquals("The Silent Harbor", texto(ficha, R.id.tvTituloFicha));
        assertEquals("Drama, Intrigue", texto(ficha, R.id.tvGeneros));
        assertEquals("A harbour pilot finds a boat that left port thirty years ago.", texto(ficha, R.id.tvSinopsis));
        // The rating is a float, so it is compared within 0.01.
        assertEquals(4.2f, ((RatingBar) ficha.findViewById(R.id.rbEstrellas)).getRating(), 0.01f);
        assertEquals("Watch and forum", texto(ficha, R.id.btPlay));
        assertNull(ficha.findViewById(R.id.btWhere));
        ficha.findViewById(R.id.btShare).performClick();
        assertEquals(compartirEsperado(), compartido());
        ficha.findViewById(R.id.btPlay).performClick();
        Intent play = siguiente(Reproductor2Activity.class);
        assertEquals("demoVidEn01", play.getStringExtra("id"));
        // The default passed is true, so this passes only if the intent carries isTrailer set to
        // false.
        assertFalse(play.getBooleanExtra("isTrailer", true));

        // An indie film: watch and forum; its image opens the indie player.
        ficha = ficha(app, "Paper Boats");
        assertEquals("Watch and forum", texto(ficha, R.id.btPlay));
        assertNull(ficha.findViewById(R.id.btWhere));
        ficha.findViewById(R.id.ivImagenFicha).performClick();
        assertEquals("paper_boats.mp4", siguiente(ReproductorIndieActivity.class).getStringExtra("id"));

        // A forum film: forum only, and where-to-watch searches the title.
        ficha = ficha(abrir(ForoActivity.class), "The Long Winter Road");
        assertEquals("Go to forum", texto(ficha, R.id.btPlay));
        ficha.findViewById(R.id.btWhere).performClick();
        // The started intent is used to open WebViewNoticias. The loaded URL has the title
        // percent-encoded with %20 and ends with "*".
        WebViewNoticias donde = abrir(WebViewNoticias.class, siguiente(WebViewNoticias.class));
        assertEquals("https://www.justwatch.com/us/search?q=The%20Long%20Winter%20Road*",
                shadowOf((WebView) donde.findViewById(R.id.wv)).getLastLoadedUrl());
        ficha.findViewById(R.id.btPlay).performClick();
        assertEquals("http://foro.example/discusion/discusion.html?id=demoForEn01",
                siguiente(WebViewDiscusion.class).getStringExtra("url"));

        // A release: its date above the synopsis.
        ficha = ficha(abrir(EstrenosActivity.class), "Starfall Express");
        // A release's synopsis starts with its date and a blank line.
        assertEquals("14/03/2025\n\nA night train that stops at the stars.", texto(ficha, R.id.tvSinopsis));
        assertEquals("Go to forum", texto(ficha, R.id.btPlay));

        // Opened without a title: the sheet shows none.
        ficha = abrir(FichaActivity.class, new Intent(ficha, FichaActivity.class).putExtra("tipo", "visible"));
        assertEquals("", texto(ficha, R.id.tvTituloFicha));
    }
}
