// Stand-in for the YouTube Android Player API (another service's player, not rebuilt here): see
// YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
