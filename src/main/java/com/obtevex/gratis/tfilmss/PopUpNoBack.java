package com.obtevex.gratis.tfilmss;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;

/**
 * Aviso flotante al salir con Home o Back con la ventana flotante abierta: el vídeo sigue en
 * ella. Con "no volver a mostrar" marcado guarda "si" en la fila 1 de BDError al cerrarlo.
 */
public class PopUpNoBack extends Service {

	private WindowManager wm;
	private View aviso;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// un solo aviso aunque se arranque otra vez
		if (aviso == null) {
			wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			aviso = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_up_no_back, null);
			final CheckBox cbNoMostrar = (CheckBox) aviso.findViewById(R.id.cbNoMostrar);

			aviso.findViewById(R.id.btCerrarAviso).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					wm.removeView(aviso);
					if (cbNoMostrar.isChecked()) new objetos.Error(PopUpNoBack.this).modificarError(1, "si");
					stopSelf();
				}
			});

			WindowManager.LayoutParams parametros = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			parametros.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			wm.addView(aviso, parametros);
		}
		return START_NOT_STICKY;
	}
}
