/*
 * Plain stand-in for the YouTube Android Player API (com.google.android.youtube.player); it
 * contacts nothing and plays nothing. The view shows, in a TextView child, the loaded video id
 * and whether it plays: "<id> ▶" while playing, "<id> ❚❚" when paused. initialize succeeds at
 * once; setFullscreen only tells the registered OnFullscreenListener. As nothing plays, a video
 * ends when a run calls terminarVideo(): in a list loaded with loadVideos the next id then plays
 * (after PlaylistEventListener.onNext); after a single video or the list's last, nothing does.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

	private TextView texto;
	private Jugador jugador = new Jugador();

	public YouTubePlayerView(Context context) {
		this(context, null);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		texto = new TextView(context);
		texto.setTextColor(Color.WHITE);
		texto.setGravity(Gravity.CENTER);
		addView(texto, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, jugador, false);
	}

	/** The style last given to the player (the real view does not expose it; tests may read it). */
	public YouTubePlayer.PlayerStyle getPlayerStyle() {
		return jugador.estilo;
	}

	/** Stand-in only: the playing video ends. */
	public void terminarVideo() {
		jugador.terminar();
	}

	private class Jugador implements YouTubePlayer {

		String videoId = "";
		List<String> lista = Collections.emptyList();
		int actual;
		PlayerStyle estilo = PlayerStyle.DEFAULT;
		OnFullscreenListener listener;
		PlaylistEventListener listaListener;

		@Override
		public void loadVideo(String videoId) {
			loadVideos(Collections.singletonList(videoId));
		}

		@Override
		public void loadVideos(List<String> videoIds) {
			lista = videoIds;
			actual = 0;
			videoId = lista.get(0);
			play();
		}

		@Override
		public void setPlaylistEventListener(PlaylistEventListener listener) {
			listaListener = listener;
		}

		void terminar() {
			if (actual + 1 >= lista.size()) {
				pause();
				return;
			}
			if (listaListener != null) listaListener.onNext();
			videoId = lista.get(++actual);
			play();
		}

		@Override
		public void play() {
			texto.setText(videoId + " \u25B6");
		}

		@Override
		public void pause() {
			texto.setText(videoId + " \u275A\u275A");
		}

		@Override
		public void setPlayerStyle(PlayerStyle style) {
			estilo = style;
		}

		@Override
		public void setFullscreen(boolean fullscreen) {
			if (listener != null) listener.onFullscreen(fullscreen);
		}

		@Override
		public void setOnFullscreenListener(OnFullscreenListener listener) {
			this.listener = listener;
		}
	}
}
