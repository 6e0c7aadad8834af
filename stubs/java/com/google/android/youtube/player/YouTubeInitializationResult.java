// Part of the YouTube player stand-in (see YouTubePlayerView).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
