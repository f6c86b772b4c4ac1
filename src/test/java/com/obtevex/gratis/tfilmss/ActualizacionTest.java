/*
 * Checks the notification posted after a package-replaced broadcast. For each of four default
 * locales it sends the broadcast for this app's package. It then expects notification id 1 with
 * the app name as title, that locale's text, and a content intent that opens LanzadorActivity. A
 * broadcast naming another package must post nothing.
 */
package com.obtevex.gratis.tfilmss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UpdatingReceiver: the notification after an update of this app. */
@RunWith(RobolectricTestRunner.class)
public class ActualizacionTest {

    /**
     * Captured when the test instance is created, so restaurar can put back the default locale
     * that each case overwrites.
     */
    private final Locale original = Locale.getDefault();

    @After
    public void restaurar() {
        Locale.setDefault(original);
    }

    /** Delivers the system's package-replaced broadcast to the receivers the manifest declares for it. */
    private Notification actualizar(String paquete) {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first means a null from getNotification(1) reflects only this broadcast, not a
        // notification left by an earlier case.
        nm.cancelAll();
        Intent intent = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + paquete));
        List<BroadcastReceiver> receptores = shadowOf((Application) app).getReceiversForIntent(intent);
        // Exactly one receiver must be declared for this intent; none or several fails here.
        assertEquals(1, receptores.size());
        // onReceive is called directly on the test thread, so the notification exists by the next
        // line.
        receptores.get(0).onReceive(app, intent);
        return shadowOf(nm).getNotification(1);
    }

    @Test
    public void notificationInTheDeviceLanguage() throws Exception {
        String[][] casos = {
                {"es", "Nuevas películas que quizás te interesen"},
                {"it", "Nuovi film che forse possono piacerti"},
                {"fr", "De nouveaux films qui peuvent peut-être vous plaire"},
                {"de", "New films that maybe can like you"}};
        for (String[] caso : casos) {
            Locale.setDefault(new Locale(caso[0]));
            Notification n = actualizar(RuntimeEnvironment.getApplication().getPackageName());
            assertEquals("TFilmss", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(caso[1], n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(LanzadorActivity.class.getName(),
                    shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        // The other package name still reaches the same receiver, which must then post no
        // notification.
        assertNull(actualizar("com.otra.app"));
    }
}
