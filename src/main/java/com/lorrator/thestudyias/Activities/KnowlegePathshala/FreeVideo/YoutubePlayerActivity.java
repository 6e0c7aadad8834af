/*
 * Plays one YouTube video full screen, taking its id from the "video_id" extra. The player view is
 * initialized with an API key. Only after the YouTube service reports success does the listener
 * read the id and load the video.
 */
package com.lorrator.thestudyias.Activities.KnowlegePathshala.FreeVideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.lorrator.thestudyias.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Extends YouTubeBaseActivity because YouTubePlayerView from the YouTube Android Player API has to
 * be hosted in that activity type.
 */
public class YoutubePlayerActivity extends YouTubeBaseActivity {

    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Kept in a field so the anonymous listener below can read the extra after initialization
        // finishes.
        intent=getIntent();

        YouTubePlayerView youtube_vv=findViewById(R.id.player);

        youtube_vv.initialize("YOUR_YOUTUBE_API_KEY",
                new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                        // loadVideo loads the video and starts playing it, unlike cueVideo, which
                        // only prepares it.
                        youTubePlayer.loadVideo(intent.getStringExtra("video_id"));
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

                    }
                });
    }
}
