/*
 * Robolectric tests of LanzadorActivity, the launcher. One test downloads the catalogue from a
 * ServidorCatalogo that serves stubs/catalogo on the port of url_catalogo, then checks each
 * button's target screen. Others check the Releases label in several device languages, and a
 * shared YouTube link passed on to PrinActivity. The state that passes between screens lives in
 * the static General strings and LanzadorActivity.videoIndividual, which are cleared around each
 * test.
 */
package com.obtevex.gratis.tfilmss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import servidor.ServidorCatalogo;

@RunWith(RobolectricTestRunner.class)
public class LanzadorActivityTest {

    @Before
    public void limpiar() {
        General.todo = "";
        General.visibles = "";
        General.noVisibles = "";
        General.estrenos = "";
        LanzadorActivity.videoIndividual = "";
    }

    @After
    public void restaurar() {
        LanzadorActivity.videoIndividual = "";
    }

    /** Waits for the download of the catalog, running the main looper meanwhile. */
    static void esperarCatalogo() throws InterruptedException {
        long limite = System.currentTimeMillis() + 20000;
        while (General.todo.isEmpty() && System.currentTimeMillis() < limite) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One more pass runs any UI work posted just as the catalogue was stored.
        ShadowLooper.idleMainLooper();
    }

    static int puertoCatalogo() {
        // The port is read from the same URL the app fetches, so the server listens where the app
        // connects.
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url_catalogo)).getPort();
    }

    @Test
    public void cargaElCatalogoYCadaBotonAbreSuPantalla() throws Exception {
        ServidorCatalogo servidor = new ServidorCatalogo();
        servidor.start(puertoCatalogo(), new File("stubs/catalogo"));
        try {
            LanzadorActivity activity = Robolectric.buildActivity(LanzadorActivity.class).setup().get();
            esperarCatalogo();

            JSONObject catalogo = new JSONObject(General.todo);
            assertTrue(catalogo.getJSONArray("peliculasVisibles").length() > 0);
            assertTrue(catalogo.getJSONArray("peliculasNoVisibles").length() > 0);
            assertTrue(catalogo.getJSONArray("estrenos").length() > 0);
            // All four catalogue strings must hold the same whole downloaded text.
            assertEquals(General.todo, General.visibles);
            assertEquals(General.todo, General.noVisibles);
            assertEquals(General.todo, General.estrenos);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.llBotones).getVisibility());

            comprobarBoton(activity, R.id.btPeliculas, AppActivity.class);
            comprobarBoton(activity, R.id.btEstrenos, EstrenosActivity.class);
            comprobarBoton(activity, R.id.btForo, ForoActivity.class);
            comprobarBoton(activity, R.id.btNoticias, NoticiasActivity.class);
            comprobarBoton(activity, R.id.btListas, PrinActivity.class);
        } finally {
            // Stopped in finally so a failed assertion does not leave the port taken for later
            // tests.
            servidor.stop();
        }
    }

    private void comprobarBoton(LanzadorActivity activity, int id, Class<?> pantalla) {
        // Clicking must start exactly the given screen, compared by the component's class name.
        activity.findViewById(id).performClick();
        Intent siguiente = shadowOf(activity).getNextStartedActivity();
        assertEquals(pantalla.getName(), siguiente.getComponent().getClassName());
    }

    /** Languages without their own texts get English, as the code's own fallbacks do. */
    @Test
    public void elLanzadorEnElIdiomaDelMovil() {
        // Each case is language, country and the expected Releases label; German has no own texts
        // and gets the English word.
        String[][] casos = {{"de", "DE", "Releases"}, {"fr", "FR", "Sorties"}, {"it", "IT", "Uscite"}, {"es", "ES", "Estrenos"}};
        for (String[] caso : casos) {
            Pantallas.idioma(caso[0], caso[1]);
            // create() alone is enough, because the label is set when the layout is built.
            LanzadorActivity activity = Robolectric.buildActivity(LanzadorActivity.class).create().get();
            assertEquals(caso[2], ((TextView) activity.findViewById(R.id.btEstrenos)).getText().toString());
        }
    }

    @Test
    public void unEnlaceCompartidoAbrePrinActivity() {
        // A plain-text share of a youtu.be link, as another app would send it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://youtu.be/demoVidEn01");

        // Only created, not resumed: the launcher must act on the shared link already in onCreate.
        LanzadorActivity activity = Robolectric.buildActivity(LanzadorActivity.class, intent).create().get();

        Intent siguiente = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrinActivity.class.getName(), siguiente.getComponent().getClassName());
        // The link is kept unchanged in videoIndividual, and the launcher finishes itself after
        // starting PrinActivity.
        assertEquals("https://youtu.be/demoVidEn01", LanzadorActivity.videoIndividual);
        assertTrue(activity.isFinishing());
    }
}
