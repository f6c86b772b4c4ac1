package com.obtevex.gratis.tfilmss;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import objetos.Video;

/**
 * Reproductor flotante: una ventana sobre las demás aplicaciones con una barra superior para
 * arrastrarla y, debajo, el reproductor de YouTube con LanzadorActivity.videoId. Sus partes
 * quedan en los estáticos de LanzadorActivity y sus medidas en los de PrinActivity.
 */
public class PopUp extends Service {

	public static boolean serviceAbierto = false;
	public static int alturaBarra = 0;
	public static boolean grande = true;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (serviceAbierto == false) crearVentana();
		else {
			// otro vídeo con la ventana ya creada: se vuelve a poner si la han quitado
			if (LanzadorActivity.ll.getParent() == null)
				LanzadorActivity.wm.addView(LanzadorActivity.ll, PrinActivity.parametrosWindows);
			cargar(LanzadorActivity.player);
		}
		PrinActivity.ventanaAbierta = true;
		serviceAbierto = true;
		return START_NOT_STICKY;
	}

	private void crearVentana() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LanzadorActivity.ll = (LinearLayout) inflater.inflate(R.layout.pop_up, null);
		LanzadorActivity.barraSuperior = (LinearLayout) LanzadorActivity.ll.findViewById(R.id.barraSuperior);
		LanzadorActivity.tvMensajeBarra = (TextView) LanzadorActivity.ll.findViewById(R.id.tvMensajeBarra);
		LanzadorActivity.videoBox = (FrameLayout) LanzadorActivity.ll.findViewById(R.id.videoBox);
		YouTubePlayerView playerView = (YouTubePlayerView) LanzadorActivity.ll.findViewById(R.id.youtube_view);

		if (LanzadorActivity.wm == null)
			LanzadorActivity.wm = (WindowManager) getSystemService(WINDOW_SERVICE);

		// caja 16:9 tan ancha como la pantalla, más la barra por encima
		Point size = new Point();
		LanzadorActivity.wm.getDefaultDisplay().getSize(size);
		PrinActivity.anchoGrande = size.x;
		PrinActivity.altoGrande = size.x * 9 / 16;
		alturaBarra = LanzadorActivity.barraSuperior.getLayoutParams().height;

		PrinActivity.parametrosWindows = new WindowManager.LayoutParams(
				PrinActivity.anchoGrande,
				PrinActivity.altoGrande + alturaBarra,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSPARENT);
		PrinActivity.parametrosWindows.gravity = Gravity.CENTER;

		LanzadorActivity.barraSuperior.setOnTouchListener(new OnTouchListener() {
			int xInicial;
			int yInicial;
			float xToque;
			float yToque;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					xInicial = PrinActivity.parametrosWindows.x;
					yInicial = PrinActivity.parametrosWindows.y;
					xToque = event.getRawX();
					yToque = event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					PrinActivity.parametrosWindows.x = xInicial + (int) (event.getRawX() - xToque);
					PrinActivity.parametrosWindows.y = yInicial + (int) (event.getRawY() - yToque);
					LanzadorActivity.wm.updateViewLayout(LanzadorActivity.ll, PrinActivity.parametrosWindows);
					break;
				}
				return true;
			}
		});

		LanzadorActivity.wm.addView(LanzadorActivity.ll, PrinActivity.parametrosWindows);

		playerView.initialize(DeveloperKey.DEVELOPER_KEY, new YouTubePlayer.OnInitializedListener() {

			@Override
			public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
				LanzadorActivity.player = player;
				player.setOnFullscreenListener((YouTubePlayer.OnFullscreenListener) PrinActivity.con);
				cargar(player);
			}

			@Override
			public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
			}
		});
	}

	/**
	 * Con "Lista" elegida en favoritos y listaRep aún vacía (la deja así Ver de un favorito), pone
	 * en cola el favorito pulsado (numero) y luego los demás de BuscarActivity.musicas, barajados
	 * si aleatorio; contList sigue la posición en listaRep. Si no, solo LanzadorActivity.videoId,
	 * y una listaRep vacía se descarta para que otro vídeo no la tome por una lista pedida.
	 */
	private static void cargar(YouTubePlayer player) {
		final List<Video> lista = PrinActivity.listaRep;
		if (!FavoritosActivity.lista || lista == null || !lista.isEmpty()) {
			if (lista != null && lista.isEmpty()) PrinActivity.listaRep = null;
			player.loadVideo(LanzadorActivity.videoId);
			return;
		}
		List<Video> musicas = BuscarActivity.musicas;
		PrinActivity.cancionActual = Integer.parseInt(PrinActivity.numero);
		for (int k = 0; k < musicas.size(); k++)
			lista.add(musicas.get((PrinActivity.cancionActual + k) % musicas.size()));
		if (FavoritosActivity.aleatorio) Collections.shuffle(lista.subList(1, lista.size()));
		List<String> ids = new ArrayList<String>();
		for (Video v : lista) ids.add(v.getId());
		player.setPlaylistEventListener(new YouTubePlayer.PlaylistEventListener() {
			@Override
			public void onNext() {
				PrinActivity.contNext++;
				LanzadorActivity.videoId = lista.get(++PrinActivity.contList).getId();
			}

			@Override
			public void onPrevious() {
				PrinActivity.contPrev++;
				LanzadorActivity.videoId = lista.get(--PrinActivity.contList).getId();
			}
		});
		player.loadVideos(ids);
	}

	@Override
	public void onDestroy() {
		if (LanzadorActivity.ll.getParent() != null)
			LanzadorActivity.wm.removeView(LanzadorActivity.ll);
		PrinActivity.ventanaAbierta = false;
		serviceAbierto = false;
		super.onDestroy();
	}
}
