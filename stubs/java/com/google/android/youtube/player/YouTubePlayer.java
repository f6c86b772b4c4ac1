/*
 * Plain stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
 * package registry serves. It contacts nothing and plays nothing: YouTubePlayerView shows the
 * loaded video id and whether it plays. Only the members this app calls are here.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

	void loadVideo(String videoId);

	void play();

	void pause();

	void setPlayerStyle(PlayerStyle style);

	void setFullscreen(boolean fullscreen);

	void setOnFullscreenListener(OnFullscreenListener listener);

	enum PlayerStyle { DEFAULT, CHROMELESS }

	interface OnFullscreenListener {
		void onFullscreen(boolean fullscreen);
	}

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}
}
