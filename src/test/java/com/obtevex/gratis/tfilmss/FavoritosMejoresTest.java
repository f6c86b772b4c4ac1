/*
 * Robolectric tests, in native graphics mode, of PrinActivity's favourites page and best-of page,
 * reached through the action-bar menu. The shared state is a favourites.txt file in external
 * storage, which registro records fill and leer reads back. The best-of lists are HTML result
 * pages handed to a ServidorPrueba under each period's URL, and the tests poll with
 * ListasTest.esperar until the rows arrive. Rows are read by walking their views depth first
 * (vistas, texto, boton). Each test starts from ListasTest.reiniciar, which resets the screens'
 * static state and mounts external storage.
 */
package com.obtevex.gratis.tfilmss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The favourites page (page 1) and the best lists (page 2) of PrinActivity, drawn as on a device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoritosMejoresTest {
    /**
     * Store link that the share text must end with.
     */
    private static final String TIENDA = "https://play.google.com/store/apps/details?id=com.obtevex.gratis.tfilmss";
    /**
     * URL of the week list; the month and year lists are registered under this string with "week"
     * replaced, which occurs once in it.
     */
    private static final String SEMANA = "https://www.youtube.com/results?search_query=full+movie+%2C+long&lclk=video&filters=filters=week%2Cvideo";
    /**
     * Created only by the tests that serve pages, and stopped after each test.
     */
    private ServidorPrueba servidor;
    private File fichero;

    @Before
    public void antes() throws Exception {
        ListasTest.reiniciar();
        // The folder is named by BuscarActivity.nombreApp and created up front, so escribir can
        // create the file before the activity starts.
        File carpeta = new File(Environment.getExternalStorageDirectory(), BuscarActivity.nombreApp);
        carpeta.mkdirs();
        fichero = new File(carpeta, "favoritos.txt");
    }

    @After
    public void despues() {
        // Null in tests that never start a server, such as the no-connection case.
        if (servidor != null) servidor.parar();
    }

    /**
     * Builds one favourites record: title, duration, thumbnail path, id and the word musica joined
     * by "---" and closed by ";;;". For example, registro("Uno","1:30:00","idUno") gives
     * "Uno---1:30:00---//i.ytimg.com/vi/idUno/hqdefault.jpg---idUno---musica;;;". Records are
     * concatenated to hold several favourites.
     */
    static String registro(String titulo, String duracion, String id) {
        return titulo + "---" + duracion + "---//i.ytimg.com/vi/" + id + "/hqdefault.jpg---" + id + "---musica;;;";
    }

    private String leer() throws Exception {
        // Whole file as UTF-8, compared as one string with concatenated registro records.
        return new String(Files.readAllBytes(fichero.toPath()), StandardCharsets.UTF_8);
    }

    private void escribir(String texto) throws Exception {
        // Replaces the file's contents entirely.
        Files.write(fichero.toPath(), texto.getBytes(StandardCharsets.UTF_8));
    }

    /** The TextViews (buttons included) under v, depth first. */
    static void vistas(View v, List<TextView> out) {
        // Buttons are TextViews too, so they are collected in the same depth-first order that
        // texto's indices rely on.
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++)
                vistas(((ViewGroup) v).getChildAt(k), out);
    }

    /** Row i's texts: 0 the title, 1 the duration; then its buttons. */
    static String texto(LinearLayout filas, int i, int n) {
        List<TextView> l = new ArrayList<TextView>();
        vistas(filas.getChildAt(i), l);
        // Index n counts every TextView in the row in layout order; an index past the row's last
        // view throws.
        return l.get(n).getText().toString();
    }

    static String titulo(LinearLayout filas, int i) {
        return texto(filas, i, 0);
    }

    /** Row i's button labelled etiqueta. */
    static Button boton(LinearLayout filas, int i, String etiqueta) {
        List<TextView> l = new ArrayList<TextView>();
        vistas(filas.getChildAt(i), l);
        for (TextView t : l)
            if (t instanceof Button && t.getText().toString().equals(etiqueta)) return (Button) t;
        return null;
    }

    /** Row 0's three words fit their buttons: the art's own small padding leaves the line room. */
    static void seLeen(LinearLayout filas, PrinActivity a) {
        for (int texto : new int[] {R.string.btPlay, R.string.btCompartir, R.string.btFav}) {
            Button b = boton(filas, 0, a.getString(texto));
            // Top and bottom padding plus one line height must not exceed the height fixed in the
            // button's layout params; otherwise the label would be clipped.
            assertTrue(b.getPaddingTop() + b.getPaddingBottom() + b.getLineHeight() <= b.getLayoutParams().height);
        }
    }

    private static int fondo(View v) {
        // The drawable resource the background was inflated from, so selected and plain button
        // states compare as R.drawable ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void favoritosListaCompartirBorrarYConservaLosBotones() throws Exception {
        // Two favourites are written before the activity starts, so the favourites page loads them
        // when it is built.
        escribir(registro("Uno", "1:30:00", "idUno") + registro("Dos", "1:40:00", "idDos"));
        PrinActivity a = Robolectric.buildActivity(PrinActivity.class).setup().get();
        ListasTest.menu(a, R.id.btFav);
        LinearLayout filas = FavoritosActivity.llFilas;
        // The counter is the count, a space and the contMusica label.
        assertEquals("2 " + a.getString(R.string.contMusica), FavoritosActivity.tvAviso.getText().toString());
        assertEquals(2, filas.getChildCount());
        assertEquals("Dos", titulo(filas, 1));
        assertEquals("1:40:00", texto(filas, 1, 1));
        seLeen(filas, a);

        // Sharing row 1 starts a chooser wrapping a send intent whose text is the watch URL, the
        // share text and the store link, separated by single spaces.
        boton(filas, 1, a.getString(R.string.btCompartir)).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=idDos " + a.getString(R.string.textoCompartir) + " " + TIENDA,
                envio.getStringExtra(Intent.EXTRA_TEXT));

        // The favourite button on a favourite removes it: the file keeps only the other record,
        // and the rows and counter drop to one. Removing the last record empties the file and
        // shows the avisoMusica text.
        boton(filas, 0, a.getString(R.string.btFav)).performClick();
        assertEquals(registro("Dos", "1:40:00", "idDos"), leer());
        assertEquals(1, filas.getChildCount());
        assertEquals("Dos", titulo(filas, 0));
        assertEquals("1 " + a.getString(R.string.contMusica), FavoritosActivity.tvAviso.getText().toString());
        boton(filas, 0, a.getString(R.string.btFav)).performClick();
        assertEquals("", leer());
        assertEquals(0, filas.getChildCount());
        assertEquals(a.getString(R.string.avisoMusica), FavoritosActivity.tvAviso.getText().toString());

        // the toggles, then the page goes (its view is destroyed) and comes back
        FavoritosActivity.llAleatorio.performClick();
        FavoritosActivity.btPlayList.performClick();
        View viejo = FavoritosActivity.llAleatorio;
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(3, false);
        ListasTest.menu(a, R.id.btFav);
        assertNotSame(viejo, FavoritosActivity.llAleatorio);
        assertEquals(Color.parseColor("#1e857d"), ((ColorDrawable) FavoritosActivity.llAleatorio.getBackground()).getColor());
        assertEquals(a.getString(R.string.aleatorioOn), FavoritosActivity.tvAleatorio.getText().toString());
        assertEquals(R.drawable.boton_seleccionado_fav, fondo(FavoritosActivity.btPlayList));
        assertEquals(R.drawable.boton_fav, fondo(FavoritosActivity.btPlayVideo));
        // Clicking both again reverses the state: shuffle off (#28b3a9 with aleatorioOff) and
        // play-video selected.
        FavoritosActivity.llAleatorio.performClick();
        FavoritosActivity.btPlayVideo.performClick();
        assertEquals(Color.parseColor("#28b3a9"), ((ColorDrawable) FavoritosActivity.llAleatorio.getBackground()).getColor());
        assertEquals(a.getString(R.string.aleatorioOff), FavoritosActivity.tvAleatorio.getText().toString());
        assertEquals(R.drawable.boton_fav, fondo(FavoritosActivity.btPlayList));
        assertEquals(R.drawable.boton_seleccionado_fav, fondo(FavoritosActivity.btPlayVideo));
    }

    /** A results page of twelve videos with ids prefijo0..prefijo11, titles prefijo + " film " + n. */
    static String resultados(String prefijo, String... titulos) {
        // Titles are inserted as given, so HTML entities in them reach the app still encoded. The
        // duration of video n is 1:(10+n):(20+n): n=0 gives "1:10:20" and n=9 gives "1:19:29".
        // Each video appears as an h3 title block followed by a video-time span.
        StringBuilder sb = new StringBuilder("<html><body>\n");
        for (int n = 0; n < 12; n++) {
            String t = n < titulos.length ? titulos[n] : prefijo + " film " + n;
            String d = "1:" + (10 + n) + ":" + (20 + n);
            sb.append("<h3 class=\"yt-lockup-title \"><a href=\"/watch?v=").append(prefijo).append(n)
                    .append("\" title=\"").append(t).append("\">").append(t)
                    .append("</a><span> - Duration: ").append(d).append(".</span></h3>\n")
                    .append("<span class=\"video-time\">").append(d).append("</span>\n");
        }
        return sb.append("</body></html>").toString();
    }

    @Test
    public void mejoresSemanaMesAnioYFavoritos() throws Exception {
        servidor = new ServidorPrueba();
        // The first two week titles carry HTML entities that the list must decode: row 0 must read
        // "Don't Stop & Go", and row 1 must contain no &quot;.
        servidor.pagina(SEMANA, resultados("s", "Don&#39;t Stop &amp; Go", "&quot;Quoted&quot; Film"));
        servidor.pagina(SEMANA.replace("week", "month"), resultados("m"));
        servidor.pagina(SEMANA.replace("week", "year"), resultados("a"));
        // Matches week row 2 (id s2, title "s film 2", duration 1:12:22), so that row's favourite
        // button removes it later.
        String previo = registro("s film 2", "1:12:22", "s2");
        escribir(previo);
        PrinActivity a = Robolectric.buildActivity(PrinActivity.class).setup().get();
        ListasTest.menu(a, R.id.btTrophy);
        // The list loads in the background, and only ten of the page's twelve videos become rows.
        ListasTest.esperar(() -> MejoresActivity.llFilas != null && MejoresActivity.llFilas.getChildCount() == 10);
        LinearLayout filas = MejoresActivity.llFilas;
        assertEquals("Don't Stop & Go", titulo(filas, 0));
        assertEquals("1:10:20", texto(filas, 0, 1));
        assertEquals(-1, titulo(filas, 1).indexOf("&quot;"));
        assertEquals("s film 9", titulo(filas, 9));
        seLeen(filas, a);
        String fav = a.getString(R.string.btFav);

        // added: appended to the file, shown on the favourites page once the page changes
        boton(filas, 0, fav).performClick();
        // The appended record uses the decoded title and row 0's duration and id, and it follows
        // previo in the file.
        String nuevo = registro("Don't Stop & Go", "1:10:20", "s0");
        assertEquals(previo + nuevo, leer());
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1, false);
        ListasTest.esperar(() -> filas.getChildCount() == 10); // the change may reload the list
        assertEquals(2, FavoritosActivity.llFilas.getChildCount());
        assertEquals("Don't Stop & Go", titulo(FavoritosActivity.llFilas, 1));
        // pressed again, and on a row that was a favourite already: removed
        ListasTest.menu(a, R.id.btTrophy);
        boton(filas, 0, fav).performClick();
        assertEquals(previo, leer());
        // Row 2 is the record written before the activity started, so pressing it empties the
        // file.
        boton(filas, 2, fav).performClick();
        assertEquals("", leer());
        ListasTest.menu(a, R.id.btFav);
        ListasTest.esperar(() -> filas.getChildCount() == 10);
        // The favourites page reflects the emptied file once it is shown again.
        assertEquals(0, FavoritosActivity.llFilas.getChildCount());

        ListasTest.menu(a, R.id.btTrophy);
        // Each period button reloads the list; the wait ends once the first title comes from that
        // period's page.
        MejoresActivity.btMes.performClick();
        ListasTest.esperar(() -> filas.getChildCount() == 10 && titulo(filas, 0).equals("m film 0"));
        MejoresActivity.btAnio.performClick();
        ListasTest.esperar(() -> filas.getChildCount() == 10 && titulo(filas, 0).equals("a film 0"));
        // Only the chosen period's button keeps the selected background.
        assertEquals(R.drawable.boton_seleccionado_fav, fondo(MejoresActivity.btAnio));
        assertEquals(R.drawable.boton_fav, fondo(MejoresActivity.btSemana));
    }

    /** Pages with titles past their videos or with few videos, and a period pressed before the last loaded. */
    @Test
    public void mejoresConPaginasIrregularesYPeriodosSeguidos() throws Exception {
        servidor = new ServidorPrueba();
        // Two title blocks without a duration span follow the twelve videos. Row 9 must still be
        // "s film 9" with its own 1:19:29, so the extra titles shift no durations.
        String semana = resultados("s"), sinVideo = "<h3 class=\"yt-lockup-title \"><a href=\"/watch?v=s11\" title=\"x\">x</a></h3>\n";
        servidor.pagina(SEMANA, semana.replace("</body>", sinVideo + sinVideo + "</body>"));
        String mes = resultados("m");
        // The month page is cut at the h3 after the one containing "m film 2", which leaves videos
        // 0 to 2 only.
        servidor.pagina(SEMANA.replace("week", "month"), mes.substring(0, mes.indexOf("<h3", mes.indexOf("m film 2"))) + "</body></html>");
        servidor.pagina(SEMANA.replace("week", "year"), resultados("a"));
        PrinActivity a = Robolectric.buildActivity(PrinActivity.class).setup().get();
        ListasTest.menu(a, R.id.btTrophy);
        ListasTest.esperar(() -> MejoresActivity.llFilas != null && MejoresActivity.llFilas.getChildCount() == 10);
        LinearLayout filas = MejoresActivity.llFilas;
        assertEquals("s film 9", titulo(filas, 9));
        assertEquals("1:19:29", texto(filas, 9, 1));

        // month, then year before the month came: only the year shows
        MejoresActivity.btMes.performClick();
        MejoresActivity.btAnio.performClick();
        // The wait also ends if more than ten rows appear, which would mean month and year rows
        // were mixed. The asserts then require exactly ten rows, all from the year.
        ListasTest.esperar(() -> filas.getChildCount() > 10 || filas.getChildCount() > 0 && titulo(filas, 0).equals("a film 0"));
        assertEquals(10, filas.getChildCount());
        assertEquals("a film 9", titulo(filas, 9));

        MejoresActivity.btMes.performClick();
        // The short month page gives three rows.
        ListasTest.esperar(() -> filas.getChildCount() == 3);
        assertEquals("m film 2", titulo(filas, 2));
    }

    @Test
    public void mejoresSinConexionDaErrorYListaVacia() throws Exception {
        // No server is started, so the fetch fails: an "error" toast, no rows and the
        // pbCargandoMej progress bar made invisible.
        PrinActivity a = Robolectric.buildActivity(PrinActivity.class).setup().get();
        ListasTest.menu(a, R.id.btTrophy);
        ListasTest.esperar(() -> "error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, MejoresActivity.llFilas.getChildCount());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.pbCargandoMej).getVisibility());
    }
}
