/*
 * Shows a grid of film news taken from RSS feeds chosen by the device language. Setup picks the
 * feed list, wires the views, menu, share button, banner and home watcher, then starts a
 * RecibirDatos task for the first feed. Each task downloads one feed off the UI thread; its result
 * goes to crearListNoticias, which parses the items into noticias and starts the task for the next
 * feed, so feeds load one after another in list order, tracked by indexLink. After the last feed
 * the loading view is hidden and the list is handed to NoticiasAdapter, and tarea holds the latest
 * task so onDestroy can cancel it.
 */
package com.obtevex.gratis.tfilmss;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NoticiasActivity extends AppCompatActivity
{
    private AdView mAdView;
    private Button btShare;

    private RecyclerView rvNoticias;
    private RelativeLayout rlLoading;
    private String idioma = "";
    /**
     * Collects items from every feed in fetch order, feed by feed, and is shown only after the
     * last feed is parsed.
     */
    private List<Noticia> noticias = new ArrayList<>();
    private List<String> rssLinks = new ArrayList<>();
    /**
     * Index into rssLinks of the feed being fetched; the parser also reads it to pick the rules
     * for that feed.
     */
    private int indexLink = 0;
    private HomeWatcher mHomeWatcher;
    private RecibirDatos tarea;

    private TextView tvMenu;
    /**
     * Order matters: crearMenu maps positions 0, 1 and 2 to disclaimer, policy and share.
     */
    private String[] opciones = {"Disclamer", "Policy and terms", "Share TFIlmss"};
    private AlertDialog menu;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticias);
        iniciar();
    }

    private void iniciar()
    {
        mHomeWatcher = new HomeWatcher(this);
        // When the watcher reports a home press the screen finishes; a long press does nothing.
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                finish();                            }
            @Override
            public void onHomeLongPressed() {            }
        });
        // Paired with stopWatch in onDestroy.
        mHomeWatcher.startWatch();

        idioma = detectarIdioma();

        // The three codes en, in and pr share the same two feeds, and their order here is the
        // order the parser expects: index 0 uses guid links, index 1 uses link tags.
        if (idioma == "en" || idioma == "in" || idioma == "pr")
        {
            rssLinks.add("http://feeds.feedburner.com/cinemablendallthing");
            rssLinks.add("https://lwlies.com/feed/");
        }

        // contains matches both es_ES and es_LAT, so every Spanish variant gets the same feed.
        if (idioma.contains("es"))
        {
            rssLinks.add("http://rss.sensacine.com/actualidad/cine");
        }

        if (idioma == "fr")
        {
            rssLinks.add("http://rss.allocine.fr/ac/actualites/cine");
        }

        if (idioma == "it")
        {
            rssLinks.add("http://www.linkinmovies.it/cinema/extra-cinema?format=feed");
            rssLinks.add("http://www.linkinmovies.it/cinema/news?format=feed");
        }


        rvNoticias = (RecyclerView) findViewById(R.id.rvNoticias);
        rlLoading = (RelativeLayout) findViewById(R.id.rlLoading3);
        tvMenu = (TextView) findViewById(R.id.tvMenu);
        btShare = (Button) findViewById(R.id.btShare);

        tvMenu.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));

        rvNoticias.setHasFixedSize(true);

        // One column in portrait, two in any other orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            rvNoticias.setLayoutManager(new GridLayoutManager(this, 1));
        }
        else
        {
            rvNoticias.setLayoutManager(new GridLayoutManager(this, 2));
        }

        menu = crearMenu(opciones);
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                menu.show();
            }
        });

        btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                share();
            }
        });

        mostrarBanner();

        // Starts the chain with the first feed, which needs rssLinks to hold at least one entry;
        // later feeds are started from crearListNoticias.
        tarea = (RecibirDatos) new RecibirDatos(rssLinks.get(indexLink)).execute();

    }

    // The chain of feeds ends with the screen.
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // cancel(true) may interrupt the running download, and a cancelled AsyncTask skips
        // onPostExecute, so no further feed is requested after the screen is gone.
        tarea.cancel(true);
        mHomeWatcher.stopWatch();
    }

    /**
     * Maps Locale.toString() to a feed code with case-sensitive substring tests, checked in order:
     * es_ES stays es_ES, es_MX becomes es_LAT, fr_CA becomes fr, pt_BR becomes pr, hi_IN becomes
     * in, and anything unmatched becomes en. Because the country part is also searched, ca_ES
     * contains _ES and also becomes es_ES.
     */
    private String detectarIdioma()
    {
        String idioma = Locale.getDefault().toString();

        if (idioma.contains("es") || idioma.contains("_ES"))
        {
            if (idioma.contains("_ES"))
            {
                idioma = "es_ES";
            }
            else
            {
                idioma = "es_LAT";
            }
            return idioma;
        }
        else if (idioma.contains("fr"))
        {
            idioma = "fr";
            return idioma;
        }
        else if (idioma.contains("it"))
        {
            idioma = "it";
            return idioma;
        }
        else if (idioma.contains("pt"))
        {
            idioma = "pr";
            return idioma;
        }
        else if (idioma.contains("hi"))
        {
            idioma = "in";
            return idioma;
        }
        else
            {
            idioma = "en";
            return idioma;
        }

    }

    /**
     * Blocking GET that returns the trimmed response body, or null when the response has no entity
     * or a protocol or I/O error occurs; it must run off the UI thread. The finally block shuts
     * the client down on each of these paths, including the returns.
     */
    static String recibirDatos(String url)
    {
        HttpClient httpClient = new DefaultHttpClient();
        try
        {
            HttpGet httpGet = new HttpGet(url);
            // Each request carries this fixed desktop browser User-Agent header.
            httpGet.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:70.0) Gecko/20100101 Firefox/70.0");
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();

            if (httpEntity != null)
            {
                return EntityUtils.toString(httpEntity).trim();
            }
            else
            {
                return null;
            }
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
            return null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            httpClient.getConnectionManager().shutdown();
        }

    }

    /**
     * Holds its URL from the constructor, so execute() is called with no arguments. doInBackground
     * runs on a worker thread; onPostExecute runs on the UI thread, which lets crearListNoticias
     * touch views and start the next task.
     */
    private class RecibirDatos extends AsyncTask <String,String,String>
    {
        String url;
        public RecibirDatos(String url)
        {
            this.url = url;
        }

        @Override
        protected String doInBackground(String... strings) {
            return recibirDatos(url);
        }

        @Override
        protected void onPostExecute(String s) {
            crearListNoticias(s);
        }
    }

    /**
     * Parses one feed, appends its items to noticias, then either fetches the next feed or shows
     * the list.
     */
    private void crearListNoticias(String xml)
    {
        // A failed download is treated as an empty feed
        if (xml == null)
        {
            // With an empty string no item matches, so this feed adds nothing and the chain still
            // moves on to the next one.
            xml = "";
        }

        // Line breaks and tabs are removed because . in the patterns below does not match line
        // terminators, so an item spread over several lines would otherwise not match.
        xml = xml.replaceAll("\\n", "");
        xml = xml.replaceAll("\\t", "");
        xml = xml.replaceAll("\r", "");

        // The lazy group pairs each <item> with the nearest </item>: <item>A</item><item>B</item>
        // gives two matches, A and B.
        Pattern pattern = Pattern.compile("<item>(.*?)<\\/item>");
        Matcher matcher = pattern.matcher(xml);

        while (matcher.find())
        {
            String titulo = "";
            String link = "";
            String texto = "";
            String imagen = "";

            //Obtenemos el item actual (Noticia)
            String noticia = matcher.group(1);

            //Encotramos el titulo de la noticia y lo obtenemos
            Pattern mpTitulo = Pattern.compile("<title>(.*?)<\\/title>");
            // Only the first title in the item is kept; if none is found the title stays empty.
            Matcher mrTitulo = mpTitulo.matcher(noticia);

            if (mrTitulo.find())
            {
                titulo = mrTitulo.group(1);
            }

            //obtenemos el link de la noticia
            if (idioma == "en" || idioma == "in" || idioma == "pr")
            {
                // Index 1 is the second English-group feed, whose items carry a plain link tag;
                // the first feed's link is read from its guid.
                if (indexLink == 1)
                {
                    Pattern mpLink = Pattern.compile("<link>(.*?)<\\/link>");
                    Matcher mrLink = mpLink.matcher(noticia);
                    if (mrLink.find())
                    {
                        link = mrLink.group(1);
                    }
                }
                else
                {
                    Pattern mpLink = Pattern.compile("<guid isPermaLink=\"false\">(.*?)<\\/guid>");
                    Matcher mrLink = mpLink.matcher(noticia);

                    if (mrLink.find())
                    {
                        link = mrLink.group(1);
                    }
                }

            }
            else if (idioma.contains("es"))
            {
                Pattern mpLink = Pattern.compile("<link>(.*?)<\\/link>");
                Matcher mrLink = mpLink.matcher(noticia);

                if (mrLink.find())
                {
                    link = mrLink.group(1);
                }

            }
            else if (idioma.contains("fr"))
            {
                Pattern mpLink = Pattern.compile("<link>(.*?)<\\/link>");
                Matcher mrLink = mpLink.matcher(noticia);

                if (mrLink.find())
                {
                    link = mrLink.group(1);
                }
            }
            else if (idioma.contains("it"))
            {
                Pattern mpLink = Pattern.compile("<link>(.*?)<\\/link>");
                Matcher mrLink = mpLink.matcher(noticia);

                if (mrLink.find())
                {
                    link = mrLink.group(1);
                }
            }

            //obtenemos el texto de la noticia
            if (idioma == "en" || idioma == "in" || idioma == "pr")
            {
                if (indexLink == 1)
                {
                    // Takes the first paragraph element in the item as the summary.
                    Pattern mpTexto = Pattern.compile("<p>(.*?)<\\/p>");
                    Matcher mrTexto = mpTexto.matcher(noticia);

                    if (mrTexto.find())
                    {
                        texto = mrTexto.group(1);
                        // Removes HTML entities; Tom &amp; Jerry becomes Tom  Jerry.
                        texto = texto.replaceAll("&(.*?);", "");
                    }
                }
                else
                {
                    // Here the paragraph markup is escaped inside the description, so the pattern
                    // looks for &lt;p&gt; rather than <p>.
                    Pattern mpTexto = Pattern.compile("&lt;p&gt;(.*?)&lt;\\/p&gt;");
                    Matcher mrTexto = mpTexto.matcher(noticia);

                    if (mrTexto.find())
                    {
                        texto = mrTexto.group(1);
                        texto = texto.replaceAll("&(.*?);", "");
                    }
                }

            }
            else if (idioma.contains("es"))
            {
                // Takes everything from the start of the description up to the first escaped
                // opening paragraph.
                Pattern mpTexto = Pattern.compile("<description>(.*?)&lt;p&gt;");
                Matcher mrTexto = mpTexto.matcher(noticia);

                if (mrTexto.find())
                {
                    texto = mrTexto.group(1);
                    texto = texto.replaceAll("&(.*?);", "");
                }
            }
            else if (idioma.contains("fr"))
            {
                Pattern mpTexto = Pattern.compile("<description>(.*?)&lt;p&gt;");
                Matcher mrTexto = mpTexto.matcher(noticia);

                if (mrTexto.find())
                {
                    texto = mrTexto.group(1);
                    texto = texto.replaceAll("&(.*?);", "");
                }
            }
            else if (idioma.contains("it"))
            {
                // Takes the text after a tag end /> up to the character before
                // </div>]]></description>, dropping that character:
                // />Hello.</div>]]></description> gives Hello.
                Pattern mpTexto = Pattern.compile("\\/>(.*?).<\\/div>]]><\\/description>");
                Matcher mrTexto = mpTexto.matcher(noticia);

                if (mrTexto.find())
                {
                    texto = mrTexto.group(1);
                    texto = texto.replaceAll("&(.*?);", "");
                }
            }


            //obtenemos la imagen de la noticia
            if (idioma == "en" || idioma == "in" || idioma == "pr")
            {
                if (indexLink == 1)
                {
                    // The suffix group is any one character followed by jpg or png, and the lazy
                    // first group stops at the first such suffix; the URL is then rebuilt with a
                    // literal dot, so src="img/a.png" gives img/a.png.
                    Pattern mpImagen = Pattern.compile("<img src=\"(.*?)(.jpg|.png)");
                    Matcher mrImagen = mpImagen.matcher(noticia);
                    if (mrImagen.find())
                    {
                        if (mrImagen.group(0).contains("jpg"))
                        {
                            imagen = mrImagen.group(1) + ".jpg";
                        }
                        else
                        {
                            imagen = mrImagen.group(1) + ".png";
                        }
                    }
                }
                else
                    {
                    // Here both groups are joined as matched, so the character before the
                    // extension is kept as it was.
                    Pattern mpImagen = Pattern.compile("type=\"image\\/jpg\" url=\"(.*?)(.jpg|.png)");
                    Matcher mrImagen = mpImagen.matcher(noticia);

                    if (mrImagen.find())
                    {
                        imagen = mrImagen.group(1) + mrImagen.group(2);
                    }
                }

            }
            else if (idioma.contains("es"))
            {
                Pattern mpImagen = Pattern.compile("<enclosure url=\"(.*?)(.jpg|.png)");
                Matcher mrImagen = mpImagen.matcher(noticia);

                if (mrImagen.find())
                {
                    if (mrImagen.group(0).contains("jpg"))
                    {
                        imagen = mrImagen.group(1) + ".jpg";
                    }
                    else
                    {
                        imagen = mrImagen.group(1) + ".png";
                    }
                }
            }
            else if (idioma.contains("fr"))
            {
                Pattern mpImagen = Pattern.compile("<enclosure url=\"(.*?)(.jpg|.png)");
                Matcher mrImagen = mpImagen.matcher(noticia);

                if (mrImagen.find())
                {
                    if (mrImagen.group(0).contains("jpg"))
                    {
                        imagen = mrImagen.group(1) + ".jpg";
                    }
                    else
                    {
                        imagen = mrImagen.group(1) + ".png";
                    }
                }
            }
            else if (idioma.contains("it"))
            {
                Pattern mpImagen = Pattern.compile("src=\"(.*?)(.jpg|.png)");
                Matcher mrImagen = mpImagen.matcher(noticia);

                if (mrImagen.find())
                {
                    if (mrImagen.group(0).contains("jpg"))
                    {
                        imagen = mrImagen.group(1) + ".jpg";
                    }
                    else
                        {
                        imagen = mrImagen.group(1) + ".png";
                    }
                }
            }

            // Fields not found stay empty strings, so every matched item becomes a Noticia even
            // without a title, text, link or image.
            Noticia objNoticia = new Noticia(imagen, titulo, texto, link);

            //Lista Final con todas las noticias
            noticias.add(objNoticia);
        }

        // Advancing after parsing means the link and text rules above saw the index of the feed
        // just parsed.
        indexLink++;

        // Either starts the next feed or, after the last one, shows the accumulated list once.
        if (indexLink < rssLinks.size())
        {
            tarea = (RecibirDatos) new RecibirDatos(rssLinks.get(indexLink)).execute();
        }
        else
        {
            rlLoading.setVisibility(View.INVISIBLE);
            rellenarMural(noticias, rvNoticias);
        }
    }

    private void rellenarMural(List<Noticia> list, RecyclerView rvNoticias)
    {
        // The adapter gets the shared noticias list itself, built from every feed.
        NoticiasAdapter noticiasAdapter = new NoticiasAdapter(list, this);
        rvNoticias.setAdapter(noticiasAdapter);
    }

    private AlertDialog crearMenu(final String opciones[])
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // which is the position in opciones, so 0 opens the disclaimer, 1 the policy screen and 2
        // the share chooser.
        builder.setTitle("Menu").setItems(opciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0)
                {
                    Intent intent = new Intent(getApplicationContext(), DisclameActivity.class);
                    startActivity(intent);
                }
                if (which == 1)
                {
                    Intent intent = new Intent(getApplicationContext(), PolicyActivity.class);
                    startActivity(intent);
                }
                if (which == 2)
                {
                    share();
                }
            }
        });

        return builder.create();
    }

    /**
     * Opens a chooser to send a plain-text message made of the learn string plus a store link
     * built from this app's package name.
     */
    public void share()
    {
        Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        String shareTitle = getString(R.string.share);
        String shareBody = getString(R.string.learn) + " https://play.google.com/store/apps/details?id=" + getPackageName();
        String shareSub = "TFilmss";
        myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub); myIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(myIntent, shareTitle));
    }

    private void mostrarBanner()
    {
        mAdView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests an ad with default settings for the banner in the layout.
        mAdView.loadAd(adRequest);
    }
}
