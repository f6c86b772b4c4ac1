/*
 * Plain stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
 * package registry serves. It contacts nothing and plays nothing: YouTubePlayerView shows the
 * loaded video id and whether it plays. Only the members this app calls are here.
 */
package com.google.android.youtube.player;

import java.util.List;

public interface YouTubePlayer {

	void loadVideo(String videoId);

	/** Plays the ids one after another, from the first. */
	void loadVideos(List<String> videoIds);

	void setPlaylistEventListener(PlaylistEventListener listener);

	void play();

	void pause();

	void setPlayerStyle(PlayerStyle style);

	void setFullscreen(boolean fullscreen);

	void setOnFullscreenListener(OnFullscreenListener listener);

	enum PlayerStyle { DEFAULT, CHROMELESS }

	interface OnFullscreenListener {
		void onFullscreen(boolean fullscreen);
	}

	interface PlaylistEventListener {
		void onPrevious();

		void onNext();
	}

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}
}
