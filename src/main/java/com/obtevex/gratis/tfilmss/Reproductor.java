package com.obtevex.gratis.tfilmss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Lanza la reproducción en la ventana flotante: guarda el vídeo del extra "nombreVideo" (sin
 * extra, el que ya está en LanzadorActivity.videoId), abre TransActivity, que arranca PopUp, y
 * se cierra.
 */
public class Reproductor extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent().hasExtra("nombreVideo"))
			LanzadorActivity.videoId = getIntent().getStringExtra("nombreVideo");

		startActivity(new Intent(this, TransActivity.class));
		finish();
	}
}
