/*
 * Chooses a device language, registers RSS documents on a local ServidorPrueba under the feed
 * addresses, opens NoticiasActivity and waits for its loading veil to clear. The cards are then
 * read by laying out the RecyclerView and clicking every "read more", which also takes the started
 * intents off the queue. The image addresses the cards fetch are checked against the server's
 * record of requests. Locale.setDefault changes the whole JVM, so the locale in force before each
 * test is saved and put back afterwards, and the server is stopped after every test.
 */
package com.obtevex.gratis.tfilmss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import servidor.ServidorCatalogo;

/**
 * The news screen: the feeds of the device language, served on this machine at the addresses the
 * app asks for, parsed with the rules of that language (and, in English, of that feed) into cards.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticiasTest {
    /**
     * The English and Portuguese tests register documents under these two addresses; FEEDBURNER is
     * plain http and LWLIES https.
     */
    private static final String FEEDBURNER = "http://feeds.feedburner.com/cinemablendallthing";
    private static final String LWLIES = "https://lwlies.com/feed/";

    private ServidorPrueba servidor;
    private Locale localeAntes;

    @Before
    public void arrancar() throws Exception {
        localeAntes = Locale.getDefault();
        servidor = new ServidorPrueba();
    }

    @After
    public void parar() {
        servidor.parar();
        Locale.setDefault(localeAntes);
    }

    /** An RSS document whose channel has its own title and link, one item per argument. */
    private static String rss(String... items) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n"
                + "<channel>\n\t<title>Canal</title>\n\t<link>http://canal.example/</link>\n");
        for (String item : items) {
            // Every newline inside an item becomes CRLF plus two tabs, so
            // "<title>a</title>\n<link>b</link>" goes out as
            // "<title>a</title>\r\n\t\t<link>b</link>".
            sb.append("\t<item>\n\t\t").append(item.replace("\n", "\r\n\t\t")).append("\n\t</item>\n");
        }
        return sb.append("</channel>\n</rss>\n").toString();
    }

    private static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // Polls for at most 20 seconds and idles the main looper each round so callbacks posted
        // from background work run; it never fails by itself, and callers assert afterwards.
        long limite = System.currentTimeMillis() + 20000;
        while (!condicion.getAsBoolean() && System.currentTimeMillis() < limite) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One more idle runs whatever was posted in the round that made the condition true.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the chain of feeds to end (the loading veil goes) and returns the screen. */
    private static NoticiasActivity abrir(Intent intent) throws InterruptedException {
        NoticiasActivity activity = Robolectric.buildActivity(NoticiasActivity.class, intent).setup().get();
        View velo = activity.findViewById(R.id.rlLoading3);
        esperar(() -> velo.getVisibility() != View.VISIBLE);
        // Requires INVISIBLE exactly, so a veil that went GONE, or one still showing after the
        // wait, fails here.
        assertEquals(View.INVISIBLE, velo.getVisibility());
        return activity;
    }

    /** Each card as "title | text | link", the link being the one its "read more" opens. */
    private static List<String> tarjetas(NoticiasActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rvNoticias);
        // An exact 1080 by 30000 measure and layout makes the RecyclerView create a child for
        // every card these small feeds give; before layout it has no children and the list would
        // come back empty.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        List<String> tarjetas = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View fila = rv.getChildAt(i);
            fila.findViewById(R.id.tvLeerMas).performClick();
            // Taking the started intent removes it from the queue, so each card's link comes from
            // its own click, and later callers must click again to get an intent.
            Intent leer = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewNoticias.class.getName(), leer.getComponent().getClassName());
            tarjetas.add(((TextView) fila.findViewById(R.id.tvTituloNoticia)).getText() + " | "
                    + ((TextView) fila.findViewById(R.id.tvTextoNoticia)).getText() + " | "
                    + leer.getStringExtra("url"));
        }
        return tarjetas;
    }

    /** Waits until the cards have asked this machine for all the images given. */
    private void comprobarImagenes(String... imagenes) throws InterruptedException {
        List<String> esperadas = Arrays.asList(imagenes);
        esperar(() -> servidor.pedidas.containsAll(esperadas));
        assertTrue(servidor.pedidas.toString(), servidor.pedidas.containsAll(esperadas));
    }

    /**
     * FeedBurner rule: the expected card link is the guid, not the <link>. The text is the escaped
     * description cut at its first paragraph with the & dropped, so "First & blend" becomes "First
     * blend" with two spaces. The image is the media:content url.
     */
    private static final String ITEM_FEEDBURNER = "<title>Blend one</title>\n"
            + "<link>http://feeds.feedburner.com/~r/cinemablendallthing/~3/x1/</link>\n"
            + "<guid isPermaLink=\"false\">http://feeds.feedburner.com/news/one</guid>\n"
            + "<description>&lt;p&gt;First &amp; blend&lt;/p&gt;&lt;p&gt;more&lt;/p&gt;</description>\n"
            + "<media:content medium=\"image\" type=\"image/jpg\" url=\"http://feeds.feedburner.com/img/one.jpg\" />";

    /**
     * lwlies rule: the card link is the <link>, not the guid. Text and image come from the CDATA
     * in content:encoded, the image from its img src. The text is the first paragraph with the
     * numeric character reference removed, leaving "Second  lies".
     */
    private static final String ITEM_LWLIES = "<title>Lies two</title>\n"
            + "<link>https://lwlies.com/reviews/two/</link>\n"
            + "<guid isPermaLink=\"false\">https://lwlies.com/?p=2</guid>\n"
            + "<content:encoded><![CDATA[<img src=\"https://lwlies.com/img/two.png\" alt=\"\" />"
            + "<p>Second &#8211; lies</p><p>more</p>]]></content:encoded>";

    /** English from the launcher: both feeds, each with its own rule; "read more" shows the link. */
    @Test
    public void inglesDesdeElLanzadorConSusDosFeedsYLeerMas() throws Exception {
        Locale.setDefault(Locale.US);
        servidor.pagina(FEEDBURNER, rss(ITEM_FEEDBURNER));
        servidor.pagina(LWLIES, rss(ITEM_LWLIES));
        General.todo = "";
        ServidorCatalogo catalogo = new ServidorCatalogo();
        // The catalog server serves the files of stubs/catalogo on the port LanzadorActivityTest
        // uses, and it is stopped in finally even when the launcher steps fail.
        catalogo.start(LanzadorActivityTest.puertoCatalogo(), new File("stubs/catalogo"));
        Intent intent;
        try {
            LanzadorActivity lanzador = Robolectric.buildActivity(LanzadorActivity.class).setup().get();
            LanzadorActivityTest.esperarCatalogo();
            lanzador.findViewById(R.id.btNoticias).performClick();
            // The intent the news button started is reused as is, so the screen opens exactly as
            // the launcher asked.
            intent = shadowOf(lanzador).getNextStartedActivity();
        } finally {
            catalogo.stop();
        }
        assertEquals(NoticiasActivity.class.getName(), intent.getComponent().getClassName());

        NoticiasActivity activity = abrir(intent);
        assertEquals(Arrays.asList(
                "Blend one | First  blend | http://feeds.feedburner.com/news/one",
                "Lies two | Second  lies | https://lwlies.com/reviews/two/"), tarjetas(activity));
        RecyclerView rv = activity.findViewById(R.id.rvNoticias);
        // Clicks the second card's read more again, since tarjetas already took the intents of its
        // own clicks.
        rv.getChildAt(1).findViewById(R.id.tvLeerMas).performClick();
        Intent leer = shadowOf(activity).getNextStartedActivity();
        comprobarImagenes("http://feeds.feedburner.com/img/one.jpg", "https://lwlies.com/img/two.png");

        WebViewNoticias web = Robolectric.buildActivity(WebViewNoticias.class, leer).setup().get();
        WebView wv = web.findViewById(R.id.wv);
        // The reader screen loads the url extra it was started with into its WebView.
        assertEquals("https://lwlies.com/reviews/two/", shadowOf(wv).getLastLoadedUrl());
    }

    /** Portuguese reads the English feeds, with their rules. */
    @Test
    public void portuguesConLosFeedsIngleses() throws Exception {
        // Portuguese has no feeds of its own here: only the two English addresses are registered,
        // and the cards match the English test.
        Locale.setDefault(new Locale("pt", "BR"));
        servidor.pagina(FEEDBURNER, rss(ITEM_FEEDBURNER));
        servidor.pagina(LWLIES, rss(ITEM_LWLIES));

        NoticiasActivity activity = abrir(new Intent(RuntimeEnvironment.getApplication(), NoticiasActivity.class));
        assertEquals(Arrays.asList(
                "Blend one | First  blend | http://feeds.feedburner.com/news/one",
                "Lies two | Second  lies | https://lwlies.com/reviews/two/"), tarjetas(activity));
    }

    /**
     * The first English feed can't be reached (its port refuses): it counts as empty, the second
     * still loads with its own rule and the list shows.
     */
    @Test
    public void unFeedQueFallaNoParaLosSiguientes() throws Exception {
        Locale.setDefault(Locale.UK);
        servidor.pagina(FEEDBURNER, rss(ITEM_FEEDBURNER));
        servidor.pagina(LWLIES, rss(ITEM_LWLIES));
        // After pararHttp the http FeedBurner address no longer answers while the https lwlies one
        // does, as the single expected card shows.
        servidor.pararHttp();

        NoticiasActivity activity = abrir(new Intent(RuntimeEnvironment.getApplication(), NoticiasActivity.class));
        assertEquals(Arrays.asList("Lies two | Second  lies | https://lwlies.com/reviews/two/"), tarjetas(activity));
    }

    @Test
    public void espanolDeSensacine() throws Exception {
        Locale.setDefault(new Locale("es", "ES"));
        // Spanish rule: links come from <link>, and the text is the unescaped description up to
        // its first <p> with the quotes removed, so "Texto "uno"" becomes "Texto uno". The images
        // checked are the enclosure urls.
        servidor.pagina("http://rss.sensacine.com/actualidad/cine", rss(
                "<title>Noticia uno</title>\n"
                        + "<link>http://www.sensacine.com/noticias/cine/noticia-1/</link>\n"
                        + "<description>Texto &quot;uno&quot;&lt;p&gt;&lt;img src=\"http://rss.sensacine.com/img/x.png\" /&gt;&lt;/p&gt;</description>\n"
                        + "<enclosure url=\"http://rss.sensacine.com/img/uno.jpg\" type=\"image/jpeg\" length=\"1\" />",
                "<title>Noticia dos</title>\n"
                        + "<link>http://www.sensacine.com/noticias/cine/noticia-2/</link>\n"
                        + "<description>Texto dos&lt;p&gt;pie&lt;/p&gt;</description>\n"
                        + "<enclosure url=\"http://rss.sensacine.com/img/dos.png\" type=\"image/png\" length=\"1\" />"));

        NoticiasActivity activity = abrir(new Intent(RuntimeEnvironment.getApplication(), NoticiasActivity.class));
        assertEquals(Arrays.asList(
                "Noticia uno | Texto uno | http://www.sensacine.com/noticias/cine/noticia-1/",
                "Noticia dos | Texto dos | http://www.sensacine.com/noticias/cine/noticia-2/"), tarjetas(activity));
        comprobarImagenes("http://rss.sensacine.com/img/uno.jpg", "http://rss.sensacine.com/img/dos.png");
    }

    @Test
    public void francesDeAllocine() throws Exception {
        Locale.setDefault(Locale.FRANCE);
        // French rule, shown on one item: the description is cut at its first <p> and the
        // apostrophe from &#039; is removed, so "L'article un" becomes "Larticle un". The image is
        // the enclosure url.
        servidor.pagina("http://rss.allocine.fr/ac/actualites/cine", rss(
                "<title>Nouvelle un</title>\n"
                        + "<link>http://www.allocine.fr/article/fichearticle_gen_carticle=1.html</link>\n"
                        + "<description>L&#039;article un&lt;p&gt;suite&lt;/p&gt;</description>\n"
                        + "<enclosure url=\"http://rss.allocine.fr/img/un.png\" type=\"image/png\" length=\"1\" />"));

        NoticiasActivity activity = abrir(new Intent(RuntimeEnvironment.getApplication(), NoticiasActivity.class));
        assertEquals(Arrays.asList(
                "Nouvelle un | Larticle un | http://www.allocine.fr/article/fichearticle_gen_carticle=1.html"),
                tarjetas(activity));
        comprobarImagenes("http://rss.allocine.fr/img/un.png");
    }

    /** Italian: two feeds one after another, the text taken after the image up to the closing div. */
    @Test
    public void italianoDeLinkinmoviesConSusDosFeeds() throws Exception {
        Locale.setDefault(Locale.ITALY);
        // The cards keep the feed order, extra-cinema before news. Punctuation in the text is
        // dropped: "Testo &amp; uno." gives "Testo  uno" and "Testo due!" gives "Testo due". The
        // images are the img src values.
        servidor.pagina("http://www.linkinmovies.it/cinema/extra-cinema?format=feed", rss(
                "<title>Extra uno</title>\n"
                        + "<link>http://www.linkinmovies.it/cinema/extra-cinema/1-uno</link>\n"
                        + "<guid isPermaLink=\"true\">http://www.linkinmovies.it/cinema/extra-cinema/1-uno</guid>\n"
                        + "<description><![CDATA[<div class=\"feed-description\"><img src=\"http://www.linkinmovies.it/images/uno.jpg\" alt=\"\" />"
                        + "Testo &amp; uno.</div>]]></description>\n"
                        + "<category>Extra</category>"));
        // The second item has no guid and an img without alt, yet it gives its card the same way.
        servidor.pagina("http://www.linkinmovies.it/cinema/news?format=feed", rss(
                "<title>News due</title>\n"
                        + "<link>http://www.linkinmovies.it/cinema/news/2-due</link>\n"
                        + "<description><![CDATA[<div class=\"feed-description\"><img src=\"http://www.linkinmovies.it/images/due.png\" />"
                        + "Testo due!</div>]]></description>"));

        NoticiasActivity activity = abrir(new Intent(RuntimeEnvironment.getApplication(), NoticiasActivity.class));
        assertEquals(Arrays.asList(
                "Extra uno | Testo  uno | http://www.linkinmovies.it/cinema/extra-cinema/1-uno",
                "News due | Testo due | http://www.linkinmovies.it/cinema/news/2-due"), tarjetas(activity));
        comprobarImagenes("http://www.linkinmovies.it/images/uno.jpg", "http://www.linkinmovies.it/images/due.png");
    }
}
