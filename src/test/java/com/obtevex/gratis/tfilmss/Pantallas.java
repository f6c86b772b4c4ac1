package com.obtevex.gratis.tfilmss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers for the film screens: catalog, locale, the rows of a grid, started screens. */
final class Pantallas {

    /** Puts a catalog document into General as LanzadorActivity does. */
    static void catalogo(String json) {
        General.todo = json;
        General.visibles = json;
        General.noVisibles = json;
        General.estrenos = json;
    }

    static void catalogoDeMuestra() throws Exception {
        catalogo(new String(Files.readAllBytes(Paths.get("stubs/catalogo/catalogo.json")), StandardCharsets.UTF_8));
    }

    /** The device locale: Locale.getDefault() (read by the screens) and the resources. */
    static void idioma(String lengua, String pais) {
        Locale.setDefault(new Locale(lengua, pais));
        RuntimeEnvironment.setQualifiers(lengua + "-r" + pais);
    }

    static <T extends Activity> T abrir(Class<T> pantalla) {
        return abrir(pantalla, new Intent(RuntimeEnvironment.getApplication(), pantalla));
    }

    static <T extends Activity> T abrir(Class<T> pantalla, Intent intent) {
        T activity = Robolectric.buildActivity(pantalla, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The next screen the app started, checked to be of the given class (if not null). */
    static Intent siguiente(Class<?> pantalla) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || pantalla != null && !intent.getComponent().getClassName().equals(pantalla.getName()))
            throw new AssertionError("expected " + pantalla + ", started: " + intent);
        return intent;
    }

    /** Every row of the grid rvPelis, bound by its adapter. */
    static List<VideosAdapter.VideoVewHolder> filas(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rvPelis);
        RecyclerView.Adapter<VideosAdapter.VideoVewHolder> adapter = (VideosAdapter) rv.getAdapter();
        List<VideosAdapter.VideoVewHolder> filas = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VideosAdapter.VideoVewHolder fila = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(fila, i);
            filas.add(fila);
        }
        return filas;
    }

    /** The titles the grid shows, in order. */
    static List<String> titulos(Activity activity) {
        List<String> titulos = new ArrayList<>();
        for (VideosAdapter.VideoVewHolder fila : filas(activity))
            titulos.add(fila.tvTitulo.getText().toString());
        return titulos;
    }

    static VideosAdapter.VideoVewHolder fila(Activity activity, String titulo) {
        for (VideosAdapter.VideoVewHolder fila : filas(activity))
            if (fila.tvTitulo.getText().toString().equals(titulo))
                return fila;
        throw new AssertionError(titulo + " not in " + titulos(activity));
    }

    /** Opens the film sheet of a grid row through its btVer. */
    static FichaActivity ficha(Activity grid, String titulo) {
        fila(grid, titulo).btPlay.performClick();
        return abrir(FichaActivity.class, siguiente(FichaActivity.class));
    }

    static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the share chooser the app started last: the "learn" text and the store link. */
    static String compartido() {
        Intent chooser = siguiente(null);
        if (!Intent.ACTION_CHOOSER.equals(chooser.getAction()))
            throw new AssertionError("no chooser: " + chooser);
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return envio.getAction() + " " + envio.getType() + " " + envio.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** What share must send. */
    static String compartirEsperado() {
        return "android.intent.action.SEND text/plain " + RuntimeEnvironment.getApplication().getString(R.string.learn)
                + " https://play.google.com/store/apps/details?id=com.obtevex.gratis.tfilmss";
    }

    static void elegir(Activity activity, int spinner, int posicion) {
        ((Spinner) activity.findViewById(spinner)).setSelection(posicion);
        ShadowLooper.idleMainLooper();
    }
}
