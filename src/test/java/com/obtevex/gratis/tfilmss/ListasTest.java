/*
 * Robolectric tests of PrinActivity's four-page ViewPager. They check the page order, the
 * action-bar title following the current page, the menu items jumping to pages, and the page
 * history in PrinActivity.paginas that Back walks. They also cover a resume without the platform
 * title view, and a row of the llEstrenos list starting playback. The static helpers reiniciar,
 * esperar, titulo and menu are shared with FavoritosMejoresTest. They reset the screens' statics,
 * poll the main looper and reach the action bar, and they must be called on the main test thread.
 */
package com.obtevex.gratis.tfilmss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import objetos.Video;

/** The pages of PrinActivity, the action-bar menu, the title and Back through the page history. */
@RunWith(RobolectricTestRunner.class)
public class ListasTest {

    /** Static state the screens keep between tests, as at a fresh start. */
    static void reiniciar() {
        // Mounted storage lets the favourites file be read and written. The statics below return
        // to the start state: search is the current page and the other pages are off.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PrinActivity.paginas = new ArrayList<String>();
        PrinActivity.enBuscar = true;
        PrinActivity.enFav = PrinActivity.enMejores = PrinActivity.enLikes = false;
        PrinActivity.ventanaAbierta = PrinActivity.bloqueado = PrinActivity.isFull = false;
        PrinActivity.service = null;
        PrinActivity.i = null;
        PopUp.serviceAbierto = false;
        LanzadorActivity.videoIndividual = "";
        BuscarActivity.envioFav = FavoritosActivity.envioFav = MejoresActivity.envioFav = false;
        BuscarActivity.todos = new ArrayList<Video>();
        BuscarActivity.musicas = new ArrayList<Video>();
        BuscarActivity.alls = new ArrayList<Video>();
        FavoritosActivity.lista = FavoritosActivity.aleatorio = false;
        FavoritosActivity.video = FavoritosActivity.musica = true;
        MejoresActivity.semana = true;
        MejoresActivity.mes = MejoresActivity.anio = false;
        MejoresActivity.btCargarFavs = null;
    }

    /** Runs the main looper until cond holds, for at most 20 s. */
    static void esperar(BooleanSupplier cond) throws InterruptedException {
        // Each pass runs the main looper, so work posted by background loads gets applied before
        // cond is checked again.
        long limite = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < limite) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A last pass and assert, so a timeout fails here with "timed out" rather than at a later,
        // less clear assertion.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", cond.getAsBoolean());
    }

    static TextView titulo(PrinActivity a) {
        // Looks up the platform's action-bar title view by its system id name; this returns null
        // once the view loses that id, as in sinVistaDeTitulo.
        return (TextView) a.findViewById(Resources.getSystem().getIdentifier("action_bar_title", "id", "android"));
    }

    static void menu(PrinActivity a, int id) {
        shadowOf(a).clickMenuItem(id);
        // Idling runs any page change posted by the menu handler before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void antes() {
        reiniciar();
    }

    @Test
    public void paginasMenuTituloYAtras() {
        LanzadorActivity lanzador = Robolectric.buildActivity(LanzadorActivity.class).create().get();
        // Opened through the launcher's Listas button, so PrinActivity gets the same intent the
        // launcher sends.
        lanzador.findViewById(R.id.btListas).performClick();
        Intent intent = shadowOf(lanzador).getNextStartedActivity();
        PrinActivity a = Robolectric.buildActivity(PrinActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        MyFragmentAdapter adapter = (MyFragmentAdapter) pager.getAdapter();

        assertEquals(4, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof BuscarActivity);
        assertTrue(adapter.getItem(1) instanceof FavoritosActivity);
        assertTrue(adapter.getItem(2) instanceof MejoresActivity);
        assertTrue(adapter.getItem(3) instanceof LikesActivity);
        String buscar = a.getString(R.string.buscar), fav = a.getString(R.string.favorito);
        String mejores = a.getString(R.string.losmejores), like = a.getString(R.string.like);
        assertEquals(buscar, titulo(a).getText().toString());
        // The history starts with the search title only.
        assertEquals(Arrays.asList(buscar), PrinActivity.paginas);

        // swipes: the title follows the page, which enters the history once
        pager.setCurrentItem(2, false);
        assertEquals(mejores, titulo(a).getText().toString());
        pager.setCurrentItem(0, false);
        assertEquals(buscar, titulo(a).getText().toString());
        // Returning to search does not add it again, so a page already in the history is not
        // repeated and entries keep the order of first visit.
        assertEquals(Arrays.asList(buscar, mejores), PrinActivity.paginas);

        int[] items = { R.id.btLike, R.id.btFav, R.id.btTrophy, R.id.btBuscar };
        int[] paginas = { 3, 1, 2, 0 };
        String[] titulos = { like, fav, mejores, buscar };
        for (int k = 0; k < items.length; k++) {
            menu(a, items[k]);
            assertEquals(paginas[k], pager.getCurrentItem());
            assertEquals(titulos[k], titulo(a).getText().toString());
        }
        // Search and best-of were already present, so only like and favourites were appended.
        assertEquals(Arrays.asList(buscar, mejores, like, fav), PrinActivity.paginas);

        // Back: the page before in the history, dropping the last entry
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(like, titulo(a).getText().toString());
        assertEquals(Arrays.asList(buscar, mejores, like), PrinActivity.paginas);
        // Two more Backs drop like and then best-of, leaving only search, at page 0.
        a.onBackPressed();
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Arrays.asList(buscar), PrinActivity.paginas);

        // a single entry: locked, Back does nothing; otherwise it finishes
        PrinActivity.bloqueado = true;
        a.onBackPressed();
        assertFalse(a.isFinishing());
        PrinActivity.bloqueado = false;
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** A bar without the platform's title view: the screen resumes and its menu still works. */
    @Test
    public void sinVistaDeTitulo() {
        ActivityController<PrinActivity> c = Robolectric.buildActivity(PrinActivity.class).setup();
        PrinActivity a = c.get();
        // While paused, the title view loses its id, so the resume path finds no title view; the
        // menu must still move the pager to page 1.
        c.pause();
        titulo(a).setId(View.NO_ID);
        c.resume();
        menu(a, R.id.btFav);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void unEstrenoSeReproduce() {
        // The release rows are expected without any catalogue being set up. Row 1, the second row,
        // must show this title and date.
        PrinActivity a = Robolectric.buildActivity(PrinActivity.class).setup().get();
        android.widget.LinearLayout ll = (android.widget.LinearLayout) a.findViewById(R.id.llEstrenos);
        android.view.View fila = ll.getChildAt(1);
        assertEquals("New: The teen stalker", ((TextView) fila.findViewById(R.id.tvTituloEstreno)).getText().toString());
        assertEquals("17-04-2018", ((TextView) fila.findViewById(R.id.tvFechaEstreno)).getText().toString());

        // Clicking the row stores its video id in LanzadorActivity.videoId and starts Reproductor.
        fila.performClick();
        assertEquals("CxssznVXpdo", LanzadorActivity.videoId);
        assertEquals(Reproductor.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
