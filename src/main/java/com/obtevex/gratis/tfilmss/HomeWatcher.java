package com.obtevex.gratis.tfilmss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Avisa de las pulsaciones de Home: el sistema cierra sus diálogos con la razón "homekey" al
 * pulsar Home y "recentapps" al abrir las recientes (pulsación larga).
 */
public class HomeWatcher {

	private Context contexto;
	private OnHomePressedListener listener;

	public HomeWatcher(Context contexto) {
		this.contexto = contexto;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		this.listener = listener;
	}

	public void startWatch() {
		contexto.registerReceiver(receptor, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void stopWatch() {
		contexto.unregisterReceiver(receptor);
	}

	private BroadcastReceiver receptor = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String razon = intent.getStringExtra("reason");
			if ("homekey".equals(razon)) listener.onHomePressed();
			else if ("recentapps".equals(razon)) listener.onHomeLongPressed();
		}
	};
}
