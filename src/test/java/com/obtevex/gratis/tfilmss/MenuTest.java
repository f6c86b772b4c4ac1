/*
 * Runs the same checks on four screens in turn, in US English with the sample catalog loaded. It
 * reads the menu dialog's item labels and checks that two items start the disclaimer and policy
 * screens. The share item and btShare must each start an identical share chooser.
 */
package com.obtevex.gratis.tfilmss;

import static com.obtevex.gratis.tfilmss.Pantallas.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** tvMenu's three items and btShare on the films, releases, forum and news screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void cargar() throws Exception {
        catalogoDeMuestra();
        idioma("en", "US");
    }

    /**
     * Each call clicks tvMenu again and returns the newest dialog, so every item click below acts
     * on a freshly opened menu.
     */
    private static ShadowAlertDialog menu(Activity activity) {
        activity.findViewById(R.id.tvMenu).performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void menuYCompartir() {
        for (Class<? extends Activity> pantalla : asList(AppActivity.class, EstrenosActivity.class,
                ForoActivity.class, NoticiasActivity.class)) {
            Activity activity = abrir(pantalla);
            // The screen name is the assertion message, so a failure names the screen being
            // checked.
            String nombre = pantalla.getSimpleName();

            assertEquals(nombre, "[Disclamer, Policy and terms, Share TFIlmss]", asList(menu(activity).getItems()).toString());
            menu(activity).clickOnItem(0);
            // siguiente takes the queued start, so each check sees only the intent from the click
            // just before it.
            siguiente(DisclameActivity.class);
            menu(activity).clickOnItem(1);
            siguiente(PolicyActivity.class);
            menu(activity).clickOnItem(2);
            assertEquals(nombre, compartirEsperado(), compartido());
            activity.findViewById(R.id.btShare).performClick();
            assertEquals(nombre, compartirEsperado(), compartido());
        }
    }
}
