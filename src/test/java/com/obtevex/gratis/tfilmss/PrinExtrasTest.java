/*
 * Builds PrinActivity with Robolectric and checks five of its behaviors. These are when the rating
 * dialog appears across resumes and what its buttons store, the banner toggle and the count kept
 * in closed.txt, the recommend chooser, the volume bar tied to the music stream, and the lock
 * message with its do-not-show-again box. Answers are read back through Votos and Locks under
 * entry 1, and ListasTest.reiniciar runs before each test.
 */
package com.obtevex.gratis.tfilmss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.nio.file.Files;

import objetos.Locks;
import objetos.Votos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** PrinActivity's rating dialog, banner, recommend button, volume bar and lock message. */
@RunWith(RobolectricTestRunner.class)
public class PrinExtrasTest {
    /**
     * The rating dialog's OK intent and the recommend text must both carry this store page.
     */
    private static final String TIENDA = "https://play.google.com/store/apps/details?id=com.obtevex.gratis.tfilmss";

    @Before
    public void antes() {
        ListasTest.reiniciar();
    }

    @Test
    public void ventanaDeVotoEnLa2YCada5() {
        ActivityController<PrinActivity> c = Robolectric.buildActivity(PrinActivity.class).setup();
        PrinActivity a = c.get();
        assertNull(ShadowDialog.getLatestDialog());
        // While ventanaAbierta is true btVotoA opens nothing; once it is false the button shows
        // the dialog.
        PrinActivity.ventanaAbierta = true;
        a.findViewById(R.id.btVotoA).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        PrinActivity.ventanaAbierta = false;
        a.findViewById(R.id.btVotoA).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Each pause and resume counts as one more resume; the dialog comes back on the 2nd, 5th
        // and 10th, each time as a new Dialog.
        c.pause().resume(); // 2nd
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.btCancel).performClick();
        assertFalse(d.isShowing());
        // Cancel stores "no" for entry 1 and starts nothing.
        assertEquals("no", new Votos(a).buscarVotado(1));
        assertNull(shadowOf(a).getNextStartedActivity());
        c.pause().resume().pause().resume(); // 3rd, 4th
        // assertSame proves no new dialog was made on the 3rd and 4th resumes.
        assertSame(d, ShadowDialog.getLatestDialog());
        c.pause().resume(); // 5th
        Dialog d5 = ShadowDialog.getLatestDialog();
        assertNotSame(d, d5);
        d5.findViewById(R.id.btCancel).performClick();
        for (int k = 6; k <= 9; k++) c.pause().resume();
        assertSame(d5, ShadowDialog.getLatestDialog());
        c.pause().resume(); // 10th
        Dialog d10 = ShadowDialog.getLatestDialog();
        assertNotSame(d5, d10);
        // OK stores "si" and opens the store page with ACTION_VIEW.
        d10.findViewById(R.id.btOk).performClick();
        assertEquals("si", new Votos(a).buscarVotado(1));
        Intent tienda = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals(TIENDA, tienda.getDataString());
        // After a "si" answer, neither the button nor resumes 11 to 15 create another dialog.
        a.findViewById(R.id.btVotoA).performClick();
        for (int k = 11; k <= 15; k++) c.pause().resume();
        assertSame(d10, ShadowDialog.getLatestDialog());
    }

    private static String contador(File f) throws Exception {
        // The counter is compared as the whole file text, so the file must hold just the digits.
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void bannerQuitarPonerYContarEnClosed() throws Exception {
        // closed.txt lives in a folder named BuscarActivity.nombreApp under external storage;
        // mkdirs makes sure that folder exists before the activity starts.
        File carpeta = new File(Environment.getExternalStorageDirectory(), BuscarActivity.nombreApp);
        carpeta.mkdirs();
        File closed = new File(carpeta, "closed.txt");
        PrinActivity a = Robolectric.buildActivity(PrinActivity.class).setup().get();
        ViewGroup ad = (ViewGroup) a.findViewById(R.id.adContainer);
        View boton = a.findViewById(R.id.btCambiarBanner);
        assertTrue(ad.getChildAt(0) instanceof AdView);
        // Creating the screen puts an AdView in adContainer and writes "1".
        assertEquals("1", contador(closed));

        // Removing the banner leaves the count alone; putting it back adds a new AdView child and
        // raises the count to 2.
        boton.performClick();
        assertEquals(0, ad.getChildCount());
        assertEquals("1", contador(closed));
        boton.performClick();
        assertEquals(1, ad.getChildCount());
        assertTrue(ad.getChildAt(0) instanceof AdView);
        assertEquals("2", contador(closed));

        // With a "si" vote stored, the two clicks end with the banner still present and the count
        // unchanged.
        new Votos(a).modificarVotado(1, "si");
        boton.performClick();
        boton.performClick();
        assertEquals(1, ad.getChildCount());
        assertEquals("2", contador(closed));
    }

    @Test
    public void recomendarAbreElSelector() {
        PrinActivity a = Robolectric.buildActivity(PrinActivity.class).setup().get();
        a.findViewById(R.id.btCompartirA).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(a.getString(R.string.tituloRecomendar), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        // The shared text is the recommend text, one space and the store link.
        assertEquals(a.getString(R.string.textoRecomendar) + " " + TIENDA, envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void volumenSigueAlCanalDeMusica() {
        AudioManager am = (AudioManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.AUDIO_SERVICE);
        // The volume is set before the activity is built, so the bar's starting progress of 4
        // comes from the stream.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        PrinActivity a = Robolectric.buildActivity(PrinActivity.class).setup().get();
        SeekBar sb = (SeekBar) a.findViewById(R.id.sbVol);
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), sb.getMax());
        assertEquals(4, sb.getProgress());
        sb.setProgress(9);
        // Moving the bar writes the new value to the music stream.
        assertEquals(9, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        // The volume-up key-up is consumed, and the bar is reset to the stream's current value 2
        // instead of keeping 9.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(2, sb.getProgress());
    }

    @Test
    public void avisoDeBloqueoNoVuelveSiSeMarca() {
        PrinActivity a = Robolectric.buildActivity(PrinActivity.class).setup().get();
        // The created and started PopUp service is destroyed in finally even when an assertion
        // fails.
        ServiceController<PopUp> popUp = Robolectric.buildService(PopUp.class).create().startCommand(0, 1);
        View lock = a.findViewById(R.id.btSacarLock), cerrar = a.findViewById(R.id.ivCerrarAviso);
        View mensaje = a.findViewById(R.id.rlMensajeLock);
        try {
            lock.performClick();
            assertTrue(PrinActivity.bloqueado);
            assertEquals(View.VISIBLE, mensaje.getVisibility());
            cerrar.performClick();
            // Closing without the box ticked hides the message and stores "no".
            assertEquals(View.INVISIBLE, mensaje.getVisibility());
            assertEquals("no", new Locks(a).buscarLock(1));
            lock.performClick();
            // Unlocking and locking again shows the message once more, since it was not marked.
            lock.performClick();
            assertEquals(View.VISIBLE, mensaje.getVisibility());

            ((CheckBox) a.findViewById(R.id.cbAviso)).setChecked(true);
            cerrar.performClick();
            // Closing with cbAviso checked stores "si".
            assertEquals("si", new Locks(a).buscarLock(1));
            lock.performClick();
            assertFalse(PrinActivity.bloqueado);
            // Lock clicks toggle bloqueado; after the "si", locking no longer shows the message.
            lock.performClick();
            assertTrue(PrinActivity.bloqueado);
            assertEquals(View.INVISIBLE, mensaje.getVisibility());
        } finally {
            popUp.destroy();
        }
    }
}
