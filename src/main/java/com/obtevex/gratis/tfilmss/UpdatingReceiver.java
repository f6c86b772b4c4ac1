/*
 * Posts one notification about new films when the received broadcast names this app's own package.
 * The broadcast's data URI is compared with the package name, and the default locale's display
 * language then chooses one of four texts. Every branch builds the same notification: the logo
 * icon, the title "TFilmss", removal on tap, and a tap that opens LanzadorActivity.
 */
package com.obtevex.gratis.tfilmss;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.Locale;

public class UpdatingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// For a package URI the scheme-specific part is the bare package name, so broadcasts about
		// other packages are ignored; an intent with no data URI throws a NullPointerException
		// here.
		if (context.getPackageName().equals (intent.getData().getSchemeSpecificPart ())) {
			
			// getDisplayLanguage() names the language in the default locale itself, so a device
			// set to Spanish yields "español" and one set to English yields "English"; the
			// comparisons below are exact and case-sensitive.
			String idioma=Locale.getDefault().getDisplayLanguage();
			
			if (idioma.equals("español")){
				
	   		    
	   		    // Spanish text; setAutoCancel(true) removes the notification once the user taps
	   		    // it.
	   		    NotificationCompat.Builder mBuilder =
	   	   		    new NotificationCompat.Builder(context)
	   	   		    .setSmallIcon(R.drawable.logo_noty)
	   	   		    .setContentTitle("TFilmss")
	   				.setAutoCancel(true)
	   	   		    .setContentText("Nuevas películas que quizás te interesen");
	   	   		    
	   	   		    Intent resultIntent = new Intent(context, LanzadorActivity.class);
	   	   		    
	   	   		    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
	   	   		    // broadcasts and refreshes it with this intent instead of creating a new one.
	   	   		    PendingIntent resultPendingIntent =
	   	   		            PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	   	   		    mBuilder.setContentIntent(resultPendingIntent);
	   	   		   
	   	   		    NotificationManager mNotificationManager =
	   	   		        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	   	   		    // All four branches share id 1, so cancelling first removes any earlier copy
	   	   		    // and the new one is posted under the same id, leaving at most one on screen.
	   	   		    mNotificationManager.cancel(1);	
	   	   		    mNotificationManager.notify(1, mBuilder.build());
			}
			
			else if (idioma.equals("italiano")){
				
	   		    
	   		    // Italian text; everything else matches the Spanish branch.
	   		    NotificationCompat.Builder mBuilder =
	   	   		    new NotificationCompat.Builder(context)
	   	   		    .setSmallIcon(R.drawable.logo_noty)
	   	   		    .setContentTitle("TFilmss")
	   				.setAutoCancel(true)
	   	   		    .setContentText("Nuovi film che forse possono piacerti");
	   	   		    
	   	   		    Intent resultIntent = new Intent(context, LanzadorActivity.class);
	   	   		    
	   	   		    PendingIntent resultPendingIntent =
	   	   		            PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	   	   		    mBuilder.setContentIntent(resultPendingIntent);
	   	   		   
	   	   		    NotificationManager mNotificationManager =
	   	   		        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	   	   		    mNotificationManager.cancel(1);	
	   	   		    mNotificationManager.notify(1, mBuilder.build());
			}
			
			else if (idioma.equals("français")){
				
	   		    
	   		    // French text, built the same way as the other branches.
	   		    NotificationCompat.Builder mBuilder =
	   	   		    new NotificationCompat.Builder(context)
	   	   		    .setSmallIcon(R.drawable.logo_noty)
	   	   		    .setContentTitle("TFilmss")
	   				.setAutoCancel(true)
	   	   		    .setContentText("De nouveaux films qui peuvent peut-être vous plaire");
	   	   		    
	   	   		    Intent resultIntent = new Intent(context, LanzadorActivity.class);
	   	   		    
	   	   		    PendingIntent resultPendingIntent =
	   	   		            PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	   	   		    mBuilder.setContentIntent(resultPendingIntent);
	   	   		   
	   	   		    NotificationManager mNotificationManager =
	   	   		        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	   	   		    mNotificationManager.cancel(1);	
	   	   		    mNotificationManager.notify(1, mBuilder.build());
			}
			
			
			else {
			
			    // Any other language falls back to the English text, including any locale whose
			    // name is not spelled exactly as in the three checks above.
			    NotificationCompat.Builder mBuilder =
			    new NotificationCompat.Builder(context)
			    .setSmallIcon(R.drawable.logo_noty)
			    .setContentTitle("TFilmss")
				.setAutoCancel(true)
			    .setContentText("New films that maybe can like you");
			    
			    Intent resultIntent = new Intent(context, LanzadorActivity.class);
			    
			    PendingIntent resultPendingIntent =
			            PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			    mBuilder.setContentIntent(resultPendingIntent);
			   
			    NotificationManager mNotificationManager =
			        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			    mNotificationManager.cancel(1);	
			    // Same id 1 as the other branches, so a later broadcast in any language replaces
			    // this notification.
			    mNotificationManager.notify(1, mBuilder.build());
			}
		}
	}

}
