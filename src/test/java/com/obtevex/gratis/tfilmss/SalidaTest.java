/*
 * Checks what happens when the user leaves with Home or Back, using ReproduccionTest's helpers and
 * static state to start a video in the floating window. home() sends ACTION_CLOSE_SYSTEM_DIALOGS
 * with reason homekey, and siguienteServicio reads the next service start Robolectric recorded.
 * reproducir consumes all earlier starts first, so only the starts caused by leaving are left.
 * With a window open, Home or Back start PopUpNoBack instead of finishing, and a ticked notice
 * stops that; without a window, Home finishes the screens.
 */
package com.obtevex.gratis.tfilmss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Leaving with Home or Back: the PopUpNoBack notice, and the screens that finish on Home. */
@RunWith(RobolectricTestRunner.class)
public class SalidaTest {

    @Before
    public void limpiar() {
        ReproduccionTest.reiniciar();
        // General's four strings are emptied as well, so no test sees values left by another.
        General.todo = General.visibles = General.noVisibles = General.estrenos = "";
    }

    static void home() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Runs the receivers for the broadcast before the caller checks what they did.
        ShadowLooper.idleMainLooper();
    }

    static Intent siguienteServicio() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    static void reproducir() throws Exception {
        PrinActivity prin = ReproduccionTest.abrirListas(ReproduccionTest.FAVORITOS);
        FavoritosActivity.plays.get(0).performClick();
        ReproduccionTest.seguir(prin);
        // Consumes every service start recorded so far, PopUp's included, so the next read sees
        // only what Home or Back starts.
        while (siguienteServicio() != null) { }
    }

    @Test
    public void homeWithWindowShowsNoticeUntilTicked() throws Exception {
        reproducir();
        home();
        Intent aviso = siguienteServicio();
        assertEquals(PopUpNoBack.class.getName(), aviso.getComponent().getClassName());
        assertFalse(ReproduccionTest.prin.isFinishing());

        // The notice runs as a real service so that it adds its window. It is the second floating
        // window, after the player's at index 0.
        PopUpNoBack servicio = Robolectric.buildService(PopUpNoBack.class, aviso).create().startCommand(0, 1).get();
        View noticia = ReproduccionTest.flotantes().get(1);
        ((CheckBox) noticia.findViewById(R.id.cbNoMostrar)).setChecked(true);
        noticia.findViewById(R.id.btCerrarAviso).performClick();
        assertEquals(1, ReproduccionTest.flotantes().size());
        assertTrue(shadowOf(servicio).isStoppedBySelf());
        // With cbNoMostrar ticked, objetos.Error returns si for entry 1 after the notice is
        // closed.
        assertEquals("si", new objetos.Error(servicio).buscarError(1));

        // Once the notice is ticked, neither Home nor Back starts it again; Back only moves the
        // task to the back.
        home();
        ReproduccionTest.prin.onBackPressed();
        assertNull(siguienteServicio());
        assertTrue(shadowOf(ReproduccionTest.prin).isTaskMovedToBack());
    }

    @Test
    public void backWithWindowShowsNotice() throws Exception {
        reproducir();
        ReproduccionTest.prin.onBackPressed();
        Intent aviso = siguienteServicio();
        assertEquals(PopUpNoBack.class.getName(), aviso.getComponent().getClassName());
        assertTrue(shadowOf(ReproduccionTest.prin).isTaskMovedToBack());
        assertFalse(ReproduccionTest.prin.isFinishing());

        // closing the notice without the tick keeps "no"
        PopUpNoBack servicio = Robolectric.buildService(PopUpNoBack.class, aviso).create().startCommand(0, 1).get();
        ReproduccionTest.flotantes().get(1).findViewById(R.id.btCerrarAviso).performClick();
        assertEquals(1, ReproduccionTest.flotantes().size());
        // Closed without the tick, entry 1 reads no.
        assertEquals("no", new objetos.Error(servicio).buscarError(1));

        // locked: Home and Back start nothing
        ReproduccionTest.prin.findViewById(R.id.btSacarLock).performClick();
        home();
        ReproduccionTest.prin.onBackPressed();
        assertNull(siguienteServicio());
        assertFalse(ReproduccionTest.prin.isFinishing());
    }

    @Test
    public void homeWithoutWindowFinishesScreens() throws Exception {
        PrinActivity prin = ReproduccionTest.abrirListas(ReproduccionTest.FAVORITOS);
        // Four more screens are open beside PrinActivity; with no window, Home must finish every
        // one of them.
        Activity[] pantallas = {
                Robolectric.buildActivity(AppActivity.class).setup().get(),
                Robolectric.buildActivity(EstrenosActivity.class).setup().get(),
                Robolectric.buildActivity(ForoActivity.class).setup().get(),
                Robolectric.buildActivity(NoticiasActivity.class).setup().get()};
        home();
        assertNull(siguienteServicio());
        assertTrue(prin.isFinishing());
        for (Activity a : pantallas)
            assertTrue(a.getClass().getSimpleName(), a.isFinishing());
    }
}
