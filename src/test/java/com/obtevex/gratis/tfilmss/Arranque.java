/*
 * Runs the whole start-up against files served locally and is meant for manual runs. The server
 * starts before the activity is built because onCreate begins the download at once. The finally
 * block stops it even when a step fails. The printout and the picture both come from the same
 * decor view after the catalog has arrived.
 */
package com.obtevex.gratis.tfilmss;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import servidor.ServidorCatalogo;

/**
 * The start command: runs the catalog stand-in, starts LanzadorActivity in Robolectric, waits for
 * the catalog, prints the texts the screen shows and writes a picture of it to target/arranque.png.
 * Not part of the normal test run; run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        ServidorCatalogo servidor = new ServidorCatalogo();
        servidor.start(LanzadorActivityTest.puertoCatalogo(), new File("stubs/catalogo"));
        try {
            LanzadorActivity activity = Robolectric.buildActivity(LanzadorActivity.class).setup().get();
            LanzadorActivityTest.esperarCatalogo();
            System.out.println("Catalog loaded: " + General.todo.length() + " characters");

            View decor = activity.getWindow().getDecorView();
            // Runs any main-thread work still queued, so the view tree reflects the finished
            // download before it is walked.
            ShadowLooper.idleMainLooper();
            System.out.println("Screen texts:");
            imprimirTextos(decor);

            // The configured qualifiers give 360 by 640 dp at xhdpi, a density of 2, which is 720
            // by 1280 pixels.
            int ancho = activity.getResources().getDisplayMetrics().widthPixels;
            int alto = activity.getResources().getDisplayMetrics().heightPixels;
            // Measured and laid out explicitly at the exact screen size, so draw has real bounds
            // even without an attached window.
            decor.measure(View.MeasureSpec.makeMeasureSpec(ancho, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(alto, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, ancho, alto);
            Bitmap bitmap = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/arranque.png");
            FileOutputStream out = new FileOutputStream(png);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            servidor.stop();
        }
    }

    /**
     * Walks the tree depth first and prints texts in layout order.
     */
    private static void imprimirTextos(View v) {
        // A view that is not visible cuts off its whole subtree. The loading text, for example,
        // disappears from the output once it is set to GONE.
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                imprimirTextos(g.getChildAt(i));
        }
    }
}
