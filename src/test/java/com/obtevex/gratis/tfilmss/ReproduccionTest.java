/*
 * Drives the floating YouTube window end to end under Robolectric: abrirListas writes a favourites
 * file and opens PrinActivity through LanzadorActivity, and a click on a favourite is followed by
 * seguir through Reproductor and TransActivity to the PopUp service. The tests then read the
 * window through LanzadorActivity's static fields. The app keeps its state in static fields of its
 * screens and services, so reiniciar clears them before each test, and the helpers share the
 * fields popUp, prinCtl and prin. atenderParadas has to run after anything that may stop PopUp,
 * because Robolectric records a stopService call without destroying the service. flotantes and
 * pantalla then read back the attached TYPE_PHONE windows and the text the player shows.
 */
package com.obtevex.gratis.tfilmss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import objetos.Video;

/** Playing in the floating player (PopUp) and its controls on PrinActivity. */
@RunWith(RobolectricTestRunner.class)
public class ReproduccionTest {

    /**
     * Holds the controller of the running PopUp, or null. seguir creates it on the first start and
     * reuses it for later starts, and atenderParadas destroys it and sets it back to null.
     */
    static ServiceController<PopUp> popUp;
    /**
     * Set by abrirPrin; closeWithButtonAndOnDestroy destroys the screen through it to check that
     * PopUp goes away with it.
     */
    static ActivityController<PrinActivity> prinCtl;
    static PrinActivity prin;

    /**
     * Runs before every test because the app's static state would otherwise carry over from one
     * test to the next in the same JVM.
     */
    @Before
    public void limpiar() {
        reiniciar();
    }

    /** Clears the statics the screens and the services keep. */
    static void reiniciar() {
        // These values are what every test expects a fresh start to have: no window and no lock,
        // the search page chosen, the week period in MejoresActivity and no PopUp controller.
        PrinActivity.ventanaAbierta = false;
        PrinActivity.bloqueado = false;
        PrinActivity.isFull = false;
        PrinActivity.service = null;
        PrinActivity.i = null;
        // The list is cleared in place, so PrinActivity keeps the same list object.
        PrinActivity.paginas.clear();
        PrinActivity.enBuscar = true;
        PrinActivity.enFav = PrinActivity.enMejores = PrinActivity.enLikes = false;
        PrinActivity.fuera = false;
        TransActivity.fuera = false;
        TransActivity.service = null;
        PopUp.serviceAbierto = false;
        LanzadorActivity.ll = null;
        LanzadorActivity.wm = null;
        LanzadorActivity.player = null;
        LanzadorActivity.videoId = "";
        LanzadorActivity.videoIndividual = "";
        MejoresActivity.semana = true;
        MejoresActivity.mes = false;
        MejoresActivity.anio = false;
        MejoresActivity.btCargarFavs = null;
        // With popUp dropped, the next seguir builds a new service controller instead of
        // restarting one left by an earlier test.
        popUp = null;
    }

    /** Opens PrinActivity from the launcher's btListas, with these favourites in favoritos.txt. */
    static PrinActivity abrirListas(String favoritos) throws Exception {
        // The favourites file goes in a folder named by BuscarActivity.nombreApp under external
        // storage; mkdirs creates that folder the first time.
        File dir = new File(Environment.getExternalStorageDirectory(), BuscarActivity.nombreApp);
        dir.mkdirs();
        // The text is written exactly as given, in the record format of FAVORITOS, and closed
        // before the launcher starts so the app reads the whole file.
        FileOutputStream out = new FileOutputStream(new File(dir, "favoritos.txt"));
        out.write(favoritos.getBytes("UTF-8"));
        out.close();
        // Only create() is run on the launcher. The click on btListas records the PrinActivity
        // intent, and abrirPrin starts that intent in full.
        LanzadorActivity lanzador = Robolectric.buildActivity(LanzadorActivity.class).create().get();
        lanzador.findViewById(R.id.btListas).performClick();
        return abrirPrin(shadowOf(lanzador).getNextStartedActivity());
    }

    static PrinActivity abrirPrin(Intent intent) {
        // setup() runs the full start sequence through resume; idling the main looper afterwards
        // runs anything the screen posted while starting, before the test reads its views.
        prinCtl = Robolectric.buildActivity(PrinActivity.class, intent).setup();
        prin = prinCtl.get();
        ShadowLooper.idleMainLooper();
        return prin;
    }

    /** Follows what the app starts from this screen: Reproductor, TransActivity, then PopUp. */
    static TransActivity seguir(Activity desde) {
        // Each hop is checked by class name, so a wrong target fails here instead of with a null
        // further on.
        Intent rep = shadowOf(desde).getNextStartedActivity();
        assertEquals(Reproductor.class.getName(), rep.getComponent().getClassName());
        Reproductor r = Robolectric.buildActivity(Reproductor.class, rep).create().get();
        // Reproductor is expected to pass the request on and finish during onCreate, so only
        // create() is run on it.
        assertTrue(r.isFinishing());
        TransActivity t = Robolectric.buildActivity(TransActivity.class,
                shadowOf(r).getNextStartedActivity()).setup().get();
        // TransActivity is the screen that asks for PopUp; its recorded service intent is what
        // gets delivered below.
        Intent srv = shadowOf(t).getNextStartedService();
        assertEquals(PopUp.class.getName(), srv.getComponent().getClassName());
        // Stops requested during the hops are applied first. When the app restarts PopUp, the old
        // controller is destroyed and a fresh one is built; otherwise the running one gets one
        // more startCommand.
        atenderParadas();
        if (popUp == null) popUp = Robolectric.buildService(PopUp.class, srv).create();
        // withIntent swaps in the new intent, so a second play reaches the running service through
        // onStartCommand with the new video, as a second startService would; the flags are 0 and
        // the start id is 1.
        popUp.withIntent(srv).startCommand(0, 1);
        return t;
    }

    /** Does what the system does on stopService(PopUp): destroys the running service. */
    static void atenderParadas() {
        Intent parada;
        // Drains every recorded stop in order. Stops aimed at other services are consumed and
        // ignored.
        while ((parada = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null)
            if (popUp != null && parada.getComponent().getClassName().equals(PopUp.class.getName())) {
                popUp.destroy();
                popUp = null;
            }
    }

    /** The windows of type TYPE_PHONE that are attached (the floating ones). */
    static List<View> flotantes() {
        List<View> lista = new ArrayList<View>();
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's window manager shadow lists every view added through addView; only the
        // TYPE_PHONE ones are kept, so other windows are left out.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews())
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_PHONE)
                lista.add(v);
        return lista;
    }

    static YouTubePlayerView reproductor() {
        // LanzadorActivity.ll is the root of the floating window and is null until a window has
        // been opened, so this helper and the next two only work after seguir.
        return (YouTubePlayerView) LanzadorActivity.ll.findViewById(R.id.youtube_view);
    }

    /** What the player stand-in shows: the video id and ▶ or ❚❚. */
    static String pantalla() {
        // The first child TextView of the player view holds the video id, followed by ▶ while the
        // video plays or ❚❚ once it is paused or ended, as the asserts below show.
        return ((TextView) reproductor().getChildAt(0)).getText().toString();
    }

    static WindowManager.LayoutParams parametros() {
        // The layout params of the floating window, which the tests read for width, height and
        // gravity.
        return (WindowManager.LayoutParams) LanzadorActivity.ll.getLayoutParams();
    }

    /**
     * Two favourites with ids vidUno and vidDos. Fields are split by --- and each record ends in
     * ;;;, so further records can be appended, as playlistAndShuffleFromFavourites does with a
     * third.
     */
    static final String FAVORITOS = "Uno---1:00---//img/a.jpg---vidUno---musica;;;Dos---2:00---//img/b.jpg---vidDos---musica;;;";

    @Test
    public void playFromFavouritesThenAnother() throws Exception {
        abrirListas(FAVORITOS);
        // plays holds one play view per favourite row in file order, so index 1 is Dos.
        FavoritosActivity.plays.get(1).performClick();
        seguir(prin);
        // There must be exactly one floating window, and it must be the player's root.
        assertEquals(Collections.singletonList(LanzadorActivity.ll), flotantes());
        assertEquals("vidDos \u25B6", pantalla());
        assertTrue(PrinActivity.ventanaAbierta);
        // The window spans the full screen width.
        assertEquals(prin.getResources().getDisplayMetrics().widthPixels, parametros().width);

        FavoritosActivity.plays.get(0).performClick();
        seguir(prin);
        // A second play loads the new video into the same window instead of adding another window.
        assertEquals(1, flotantes().size());
        assertEquals("vidUno \u25B6", pantalla());
        assertTrue(PrinActivity.ventanaAbierta);
    }

    /** Plays favourite 0 in the mode chosen and ends each video: the ids that played, in order. */
    private static List<String> reproducirFavoritos(View modo, int videos) {
        // The mode view is clicked before the play, so the chosen mode applies to this run.
        modo.performClick();
        FavoritosActivity.plays.get(0).performClick();
        seguir(prin);
        List<String> ids = new ArrayList<String>();
        // For videos = 3 the list gets four entries: each id as it starts, then the state after
        // the last one ends. In playlist mode that is vidUno ▶, vidDos ▶, vidTres ▶, vidTres ❚❚.
        for (int n = 0; n < videos; n++) {
            ids.add(pantalla());
            // Ends the current video, so the app picks what plays next, or stops.
            reproductor().terminarVideo();
        }
        ids.add(pantalla());
        return ids;
    }

    /** Plays the second premiere row and ends it: what the player then shows. */
    private static String estrenoTerminado() {
        ((ViewGroup) prin.findViewById(R.id.llEstrenos)).getChildAt(1).performClick();
        // A premiere row goes through the same Reproductor, TransActivity and PopUp chain as a
        // favourite.
        seguir(prin);
        // Ending the premiere shows whether the playlist mode carried over to it.
        reproductor().terminarVideo();
        return pantalla();
    }

    @Test
    public void playlistAndShuffleFromFavourites() throws Exception {
        abrirListas(FAVORITOS + "Tres---3:00---//img/c.jpg---vidTres---musica;;;");
        // Playlist mode plays the favourites in file order and stops after the last one, showing
        // ❚❚.
        assertEquals(Arrays.asList("vidUno \u25B6", "vidDos \u25B6", "vidTres \u25B6", "vidTres \u275A\u275A"),
                reproducirFavoritos(FavoritosActivity.btPlayList, 3));
        // a premiere, with Playlist still chosen, plays alone
        assertEquals("CxssznVXpdo \u275A\u275A", estrenoTerminado());

        // With shuffle on, the first video is still favourite 0. The three ids that start are
        // checked as a set, because their order is random.
        FavoritosActivity.llAleatorio.performClick();
        List<String> barajados = reproducirFavoritos(FavoritosActivity.btPlayList, 3);
        assertEquals("vidUno \u25B6", barajados.get(0));
        assertEquals(new HashSet<String>(Arrays.asList("vidUno \u25B6", "vidDos \u25B6", "vidTres \u25B6")),
                new HashSet<String>(barajados.subList(0, 3)));

        // Single-video mode plays only the chosen favourite and stops when it ends.
        assertEquals(Arrays.asList("vidUno \u25B6", "vidUno \u275A\u275A"),
                reproducirFavoritos(FavoritosActivity.btPlayVideo, 1));
        // Playlist chosen after that, a premiere still plays alone
        FavoritosActivity.btPlayList.performClick();
        assertEquals("CxssznVXpdo \u275A\u275A", estrenoTerminado());
    }

    @Test
    public void lockAndUnlock() throws Exception {
        // Brightness is set to 200 first, so the dimming to 0.02 on lock and the return to
        // BRIGHTNESS_OVERRIDE_NONE on unlock are real changes.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        abrirListas(FAVORITOS);
        FavoritosActivity.plays.get(0).performClick();
        seguir(prin);

        // btSacarLock toggles the lock; the asserts that follow list everything locking changes on
        // the screen and in the floating window.
        prin.findViewById(R.id.btSacarLock).performClick();
        assertTrue(PrinActivity.bloqueado);
        assertFalse(prin.getActionBar().isShowing());
        assertTrue((prin.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, parametros().gravity);
        assertEquals(0, LanzadorActivity.barraSuperior.getLayoutParams().height);
        assertEquals(YouTubePlayer.PlayerStyle.CHROMELESS, reproductor().getPlayerStyle());
        assertEquals(View.VISIBLE, prin.findViewById(R.id.llBack).getVisibility());
        assertEquals(0.02f, prin.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(View.VISIBLE, PrinActivity.rlMensajeLock.getVisibility());

        // the handle pulled past half the screen unlocks
        View handle = prin.findViewById(R.id.ivDesbloq);
        // A drag from x 0 to one pixel past half the width; a width of 480 gives 241.
        tocar(handle, MotionEvent.ACTION_DOWN, 0);
        tocar(handle, MotionEvent.ACTION_MOVE, PrinActivity.width / 2 + 1);
        tocar(handle, MotionEvent.ACTION_UP, PrinActivity.width / 2 + 1);
        // Lets any work the unlock posted run before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(PrinActivity.bloqueado);
        assertTrue(prin.getActionBar().isShowing());
        assertEquals(0, prin.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(Gravity.CENTER, parametros().gravity);
        // Unlocking restores the top bar to PopUp.alturaBarra. The next line requires that height
        // to be positive, or this check would also pass with the bar still collapsed.
        assertEquals(PopUp.alturaBarra, LanzadorActivity.barraSuperior.getLayoutParams().height);
        assertTrue(PopUp.alturaBarra > 0);
        assertEquals(YouTubePlayer.PlayerStyle.DEFAULT, reproductor().getPlayerStyle());
        assertEquals(View.INVISIBLE, prin.findViewById(R.id.llBack).getVisibility());
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, prin.getWindow().getAttributes().screenBrightness, 0f);

        // "don't show again" ticked: the next lock shows no message; btSacarLock also unlocks
        ((CheckBox) prin.findViewById(R.id.cbAviso)).setChecked(true);
        prin.findViewById(R.id.ivCerrarAviso).performClick();
        prin.findViewById(R.id.btSacarLock).performClick();
        assertTrue(PrinActivity.bloqueado);
        assertEquals(View.INVISIBLE, PrinActivity.rlMensajeLock.getVisibility());
        // Pressing btSacarLock while locked unlocks as well.
        prin.findViewById(R.id.btSacarLock).performClick();
        assertFalse(PrinActivity.bloqueado);
    }

    static String textoDe(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void tocar(View v, int accion, float x) {
        // Down time and event time are both the current uptime. y is fixed at 10 and meta state at
        // 0, so only the action and x vary.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, accion, x, 10, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        e.recycle();
    }

    @Test
    public void fullscreenOnOffAndBack() throws Exception {
        abrirListas(FAVORITOS);
        FavoritosActivity.plays.get(0).performClick();
        seguir(prin);
        int ancho = prin.getResources().getDisplayMetrics().widthPixels;
        int alto = prin.getResources().getDisplayMetrics().heightPixels;
        // Height of the window before fullscreen, kept to compare against after leaving it.
        int altoVentana = parametros().height;

        // Goes through the player object that LanzadorActivity keeps; the app's reaction is then
        // read from the screen and the window params.
        LanzadorActivity.player.setFullscreen(true);
        assertEquals(View.INVISIBLE, prin.findViewById(R.id.rLayout).getVisibility());
        assertEquals(ancho, parametros().width);
        assertEquals(alto, parametros().height);
        assertFalse(prin.getActionBar().isShowing());

        // leaving restores the window and reloads both lists half a second later
        ((ViewPager) prin.findViewById(R.id.pager)).setCurrentItem(2);
        // Page 2 of the pager holds MejoresActivity. Idling lets the pager create that fragment so
        // its view can be found by type below.
        ShadowLooper.idleMainLooper();
        View mejores = null;
        for (Fragment f : prin.getSupportFragmentManager().getFragments())
            if (f instanceof MejoresActivity) mejores = f.getView();
        assertEquals(prin.getString(R.string.mejoresMusicaSemana), textoDe(mejores, R.id.tvAviso));
        // A third music video and a switch from week to month are made while in fullscreen, so the
        // checks after leaving show that both lists are reloaded.
        BuscarActivity.musicas.add(new Video("Tres", "3:00", "//img/c.jpg", "vidTres", "musica"));
        MejoresActivity.semana = false;
        MejoresActivity.mes = true;
        LanzadorActivity.player.setFullscreen(false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, prin.findViewById(R.id.rLayout).getVisibility());
        assertEquals(ancho, parametros().width);
        assertEquals(altoVentana, parametros().height);
        assertTrue(prin.getActionBar().isShowing());
        // Just after leaving, the favourites still show two rows; the third row appears only once
        // the 500 ms delay has run on the looper.
        assertEquals(2, FavoritosActivity.llFilas.getChildCount());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(3, FavoritosActivity.llFilas.getChildCount());
        assertEquals(prin.getString(R.string.mejoresMusicaMes), textoDe(mejores, R.id.tvAviso));

        // Back in fullscreen leaves fullscreen first
        LanzadorActivity.player.setFullscreen(true);
        // Back while in fullscreen only leaves fullscreen: the window returns to its earlier
        // height, and the screen neither finishes nor closes the window.
        prin.onBackPressed();
        assertFalse(PrinActivity.isFull);
        assertEquals(altoVentana, parametros().height);
        assertFalse(prin.isFinishing());
        assertTrue(PrinActivity.ventanaAbierta);
    }

    @Test
    public void closeWithButtonAndOnDestroy() throws Exception {
        abrirListas(FAVORITOS);
        FavoritosActivity.plays.get(0).performClick();
        seguir(prin);
        // btCerrarService makes the app stop PopUp; atenderParadas then applies that stop.
        prin.findViewById(R.id.btCerrarService).performClick();
        atenderParadas();
        assertNull(popUp);
        assertTrue(flotantes().isEmpty());
        assertFalse(PrinActivity.ventanaAbierta);

        FavoritosActivity.plays.get(1).performClick();
        seguir(prin);
        assertEquals(1, flotantes().size());
        // Destroying PrinActivity also has to stop PopUp and remove its window.
        prinCtl.pause().stop().destroy();
        atenderParadas();
        assertNull(popUp);
        assertTrue(flotantes().isEmpty());
    }

    @Test
    public void sendBackAndReturn() throws Exception {
        abrirListas(FAVORITOS);
        FavoritosActivity.plays.get(0).performClick();
        TransActivity trans = seguir(prin);
        // The activity manager shadow is made to report one running task, whose base activity is
        // LanzadorActivity.
        ActivityManager.RunningTaskInfo tarea = new ActivityManager.RunningTaskInfo();
        tarea.baseActivity = new ComponentName(prin, LanzadorActivity.class);
        shadowOf((ActivityManager) prin.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(tarea));

        // The flag is cleared first, so the final check shows that the presses below set it.
        PrinActivity.fullConseguido = false;
        // The same steps run on PrinActivity and on TransActivity, since each screen has its own
        // btAlCarajo.
        for (Activity a : new Activity[] {prin, trans}) {
            // Clearing the tag first makes the check after the second press prove that this round
            // set it.
            LanzadorActivity.tvMensajeBarra.setTag(null);
            // The first press moves the task to the back. A second press then leaves the espere
            // string as the tag of the message bar.
            a.findViewById(R.id.btAlCarajo).performClick();
            assertTrue(shadowOf(a).isTaskMovedToBack());
            a.findViewById(R.id.btAlCarajo).performClick();
            assertEquals(prin.getString(R.string.espere), LanzadorActivity.tvMensajeBarra.getTag());
        }
        assertTrue(PrinActivity.fullConseguido);
    }

    @Test
    public void screenOffPausesAndUnlockResumes() throws Exception {
        abrirListas(FAVORITOS);
        FavoritosActivity.plays.get(0).performClick();
        seguir(prin);
        // ACTION_SCREEN_OFF pauses the video while a window is open, and ACTION_USER_PRESENT
        // resumes it.
        prin.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals("vidUno \u275A\u275A", pantalla());
        prin.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertEquals("vidUno \u25B6", pantalla());

        // With ventanaAbierta false the same broadcast leaves the video playing, so the pause
        // depends on that flag.
        PrinActivity.ventanaAbierta = false;
        prin.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals("vidUno \u25B6", pantalla());
    }

    @Test
    public void sharedLinkPlays() throws Exception {
        // A youtu.be link with a query string: the video played is vidCompartido, so the query is
        // not part of the id.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://youtu.be/vidCompartido?si=x1");
        LanzadorActivity l1 = Robolectric.buildActivity(LanzadorActivity.class, send).create().get();
        seguir(abrirPrin(shadowOf(l1).getNextStartedActivity()));
        assertEquals("vidCompartido \u25B6", pantalla());

        // A watch link with an extra t parameter: the value of v is the id that plays.
        Intent ver = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=vidVisto&t=42"));
        LanzadorActivity l2 = Robolectric.buildActivity(LanzadorActivity.class, ver).create().get();
        seguir(abrirPrin(shadowOf(l2).getNextStartedActivity()));
        assertEquals("vidVisto \u25B6", pantalla());
        // The second shared link plays in the window opened for the first one.
        assertEquals(1, flotantes().size());

        // a later plain start opens the lists without playing the shared link again
        LanzadorActivity l3 = Robolectric.buildActivity(LanzadorActivity.class).create().get();
        l3.findViewById(R.id.btListas).performClick();
        // PrinActivity opened by a plain start must not start Reproductor again, so no activity is
        // recorded as started.
        assertNull(shadowOf(abrirPrin(shadowOf(l3).getNextStartedActivity())).getNextStartedActivity());
    }
}
