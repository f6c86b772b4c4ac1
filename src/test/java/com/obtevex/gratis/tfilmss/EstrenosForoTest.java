/*
 * Robolectric tests for the releases and forum grids, built from the sample catalogue with the
 * locale set to English (US). They compare the rows' titles and genre labels, and drive the
 * forum's language, genre and type spinners and its search box. They also check that, with no
 * active network, each of the three grid screens shows only the need-internet dialog. Opening
 * screens, reading rows and choosing spinner entries all go through the statically imported
 * Pantallas helpers.
 */
package com.obtevex.gratis.tfilmss;

import static com.obtevex.gratis.tfilmss.Pantallas.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The releases and forum grids, and the three grids without a connection. */
@RunWith(RobolectricTestRunner.class)
public class EstrenosForoTest {

    /**
     * Runs before every test, so each screen opens on the same sample data, and the expected
     * titles and genres below are the English ones.
     */
    @Before
    public void cargar() throws Exception {
        catalogoDeMuestra();
        idioma("en", "US");
    }

    /**
     * Reads each row's genre label in display order, so the list lines up index by index with what
     * titulos returns for the same screen.
     */
    private static List<String> generos(Activity activity) {
        List<String> generos = new ArrayList<>();
        for (VideosAdapter.VideoVewHolder fila : filas(activity))
            generos.add(fila.tvGenero.getText().toString());
        return generos;
    }

    @Test
    public void estrenos() {
        EstrenosActivity estrenos = abrir(EstrenosActivity.class);

        assertEquals(asList("Starfall Express", "Las hermanas Luna", "Northern Lights Hotel"), titulos(estrenos));
        assertEquals(asList("Sci fi, Adventures", "Comedy, Drama", "Romance"), generos(estrenos));
    }

    @Test
    public void foro() {
        ForoActivity foro = abrir(ForoActivity.class);

        assertEquals(asList("The Long Winter Road", "Clockwork Valley"), titulos(foro));
        assertEquals(asList("War, Drama", "Fantasy"), generos(foro));
        // The visible titles change per language entry: entries 1 and 2 show the same two titles,
        // entry 3 shows one, and entry 6 shows the English pair again.
        elegir(foro, R.id.spIdioma, 1);
        assertEquals(asList("Los años de plata", "Noche de tormenta"), titulos(foro));
        elegir(foro, R.id.spIdioma, 2);
        assertEquals(asList("Los años de plata", "Noche de tormenta"), titulos(foro));
        elegir(foro, R.id.spIdioma, 3);
        assertEquals(asList("Les voisins"), titulos(foro));
        elegir(foro, R.id.spIdioma, 6);
        assertEquals(asList("The Long Winter Road", "Clockwork Valley"), titulos(foro));

        elegir(foro, R.id.spGenero, 10); // Fantástico
        assertEquals(asList("Clockwork Valley"), titulos(foro));
        // Each filter goes back to entry 0 before the next one is tried, so only one filter
        // narrows the list at a time.
        elegir(foro, R.id.spGenero, 0);
        elegir(foro, R.id.spTipo, 1);
        assertEquals(asList("The Long Winter Road"), titulos(foro));
        elegir(foro, R.id.spTipo, 0);
        ((SearchView) foro.findViewById(R.id.svBusqueda)).setQuery(" CLOCKWORK  ", false);
        assertEquals(asList("Clockwork Valley"), titulos(foro));
    }

    @Test
    public void sinConexionSoloElAviso() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screens see as having no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        String aviso = RuntimeEnvironment.getApplication().getString(R.string.necesitasnternet);

        // Every screen must show the need-internet text as its latest dialog and leave rvPelis
        // without an adapter. The class name is the assertion message, so a failure names the
        // screen.
        for (Class<? extends Activity> pantalla : asList(AppActivity.class, EstrenosActivity.class, ForoActivity.class)) {
            Activity activity = abrir(pantalla);
            AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(pantalla.getSimpleName(), aviso, shadowOf(dialogo).getMessage().toString());
            assertNull(pantalla.getSimpleName(), ((RecyclerView) activity.findViewById(R.id.rvPelis)).getAdapter());
            // Clears the recorded dialogs, so the next screen's check cannot pass on the previous
            // screen's dialog.
            ShadowAlertDialog.reset();
        }
    }
}
