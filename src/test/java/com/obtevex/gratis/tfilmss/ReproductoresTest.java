/*
 * Opens the film sheet from different screens, follows its play button into Reproductor2Activity,
 * ReproductorIndieActivity or WebViewDiscusion, and checks the title, genre and rating each one
 * shows, the video or file it loads and the discussion page its WebView opens. cargar calls
 * catalogoDeMuestra and idioma("en", "US") from the statically imported Pantallas before each
 * test, so every screen reads the same data. WebViewVigilado is a Robolectric shadow, installed
 * only for the indie test, that records the last value passed to
 * WebView.setWebContentsDebuggingEnabled.
 */
package com.obtevex.gratis.tfilmss;

import static com.obtevex.gratis.tfilmss.Pantallas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** The film player, the indie player and the discussion screen, reached from the film sheet. */
@RunWith(RobolectricTestRunner.class)
public class ReproductoresTest {

    @Before
    public void cargar() throws Exception {
        catalogoDeMuestra();
        idioma("en", "US");
    }

    /** What the player stand-in shows: the loaded id and whether it plays. */
    static String reproduciendo(Activity activity) {
        // The cast checks that the view is a YouTubePlayerView. Its first child TextView holds the
        // loaded id, followed by ▶ while it plays.
        ViewGroup reproductor = (YouTubePlayerView) activity.findViewById(R.id.ypvReproductor);
        return ((TextView) reproductor.getChildAt(0)).getText().toString();
    }

    private static String pagina(Activity activity) {
        // The WebView shadow records the last URL passed to it for loading.
        return shadowOf((WebView) activity.findViewById(R.id.wv)).getLastLoadedUrl();
    }

    @Test
    public void reproductorDePelicula() {
        FichaActivity ficha = ficha(abrir(AppActivity.class), "The Silent Harbor");
        ficha.findViewById(R.id.btPlay).performClick();
        // The intent recorded for Reproductor2Activity is the one the new screen is started with.
        Reproductor2Activity rep = abrir(Reproductor2Activity.class, siguiente(Reproductor2Activity.class));

        assertEquals("The Silent Harbor", texto(rep, R.id.tvTituloRep));
        assertEquals("Drama, Intrigue", texto(rep, R.id.tvGeneroRep));
        // The rating is compared with a tolerance of half a star, so any value from 3.7 to 4.7
        // passes.
        assertEquals(4.2f, ((RatingBar) rep.findViewById(R.id.rbEstrellasRep)).getRating(), 0.5f);
        assertEquals("demoVidEn01 \u25B6", reproduciendo(rep));
        assertEquals("http://foro.example/discusion/discusion.html?id=demoVidEn01", pagina(rep));
    }

    /** Tells whether a screen let its pages be debugged from outside. */
    @Implements(WebView.class)
    public static class WebViewVigilado extends ShadowWebView {
        /**
         * Static because the method it records is static; the test that uses it resets it first.
         */
        static boolean depurable;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            depurable = enabled;
        }
    }

    @Test
    @Config(shadows = WebViewVigilado.class)
    public void reproductorIndie() {
        WebViewVigilado.depurable = false;
        FichaActivity ficha = ficha(abrir(AppActivity.class), "Paper Boats");
        ficha.findViewById(R.id.btPlay).performClick();
        ActivityController<ReproductorIndieActivity> c =
                Robolectric.buildActivity(ReproductorIndieActivity.class, siguiente(ReproductorIndieActivity.class)).setup();
        ReproductorIndieActivity rep = c.get();
        // Stays false unless the screen's last call to the shadowed method passed true.
        assertFalse(WebViewVigilado.depurable);

        assertEquals("Paper Boats", texto(rep, R.id.tvTituloIndie));
        assertEquals("http://media.example/shorts/paper_boats.mp4",
                shadowOf((VideoView) rep.findViewById(R.id.vw)).getVideoURIString());
        assertEquals("http://discussion.example/discusion/discusion.html?id=paper_boats.mp4", pagina(rep));

        // The MediaController is found among flVideo's children by type, since it is looked up
        // without an id.
        FrameLayout flVideo = rep.findViewById(R.id.flVideo);
        View controles = null;
        for (int i = 0; i < flVideo.getChildCount(); i++)
            if (flVideo.getChildAt(i) instanceof MediaController)
                controles = flVideo.getChildAt(i);
        assertEquals(View.INVISIBLE, controles.getVisibility());
        // Each click on flVideo toggles the controls between visible and invisible.
        flVideo.performClick();
        assertEquals(View.VISIBLE, controles.getVisibility());
        flVideo.performClick();
        assertEquals(View.INVISIBLE, controles.getVisibility());

        // the rotation sensor is listened to while the screen lives
        SensorManager sensores = (SensorManager) rep.getSystemService(Context.SENSOR_SERVICE);
        assertFalse(shadowOf(sensores).getListeners().isEmpty());
        c.pause().stop().destroy();
        assertTrue(shadowOf(sensores).getListeners().isEmpty());
    }

    @Test
    public void discusion() {
        FichaActivity ficha = ficha(abrir(ForoActivity.class), "Clockwork Valley");
        ficha.findViewById(R.id.btPlay).performClick();
        WebViewDiscusion discusion = abrir(WebViewDiscusion.class, siguiente(WebViewDiscusion.class));

        assertEquals("Clockwork Valley", texto(discusion, R.id.tvTitleW));
        // The tolerance here is only 0.01, so the rating must match almost exactly.
        assertEquals(3.4f, ((RatingBar) discusion.findViewById(R.id.rbEstrellasW)).getRating(), 0.01f);
        assertEquals("http://foro.example/discusion/discusion.html?id=demoForEn02", pagina(discusion));
    }
}
