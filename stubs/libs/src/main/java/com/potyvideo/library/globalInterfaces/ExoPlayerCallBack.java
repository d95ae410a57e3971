// Stand-in for AndExoPlayer (com.potyvideo.library): the player's error callback.
package com.potyvideo.library.globalInterfaces;

/**
 * Hears a playback error of an AndExoPlayerView.
 */
public interface ExoPlayerCallBack {
    void onError();
}
