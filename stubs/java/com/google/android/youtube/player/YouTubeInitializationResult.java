/*
 * Plain stand-in for the YouTube Android Player API (com.google.android.youtube.player); it
 * contacts nothing. The stand-in player always initializes, so only SUCCESS exists.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	SUCCESS
}
