// Part of the YouTube player stand-in (see YouTubePlayerView).
package com.google.android.youtube.player;

/**
 * Only loadVideo here; the real player has many more calls.
 */
public interface YouTubePlayer {

    void loadVideo(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
