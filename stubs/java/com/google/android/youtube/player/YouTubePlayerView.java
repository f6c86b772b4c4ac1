/*
 * Plain stand-in for the YouTube Android Player API (com.google.android.youtube.player); it
 * contacts nothing and plays nothing. The view shows, in a TextView child, the loaded video id
 * and whether it plays: "<id> ▶" while playing, "<id> ❚❚" when paused. initialize succeeds at
 * once; setFullscreen only tells the registered OnFullscreenListener.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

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

	private class Jugador implements YouTubePlayer {

		String videoId = "";
		PlayerStyle estilo = PlayerStyle.DEFAULT;
		OnFullscreenListener listener;

		@Override
		public void loadVideo(String videoId) {
			this.videoId = videoId;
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
