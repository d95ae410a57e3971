// Stand-in for AndExoPlayer (com.potyvideo.library): a video view over android.widget.VideoView.
package com.potyvideo.library;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.potyvideo.library.globalInterfaces.ExoPlayerCallBack;

/**
 * Plays one video from a URL in a centred VideoView, with play/pause/seek controls. It
 * starts once prepared if play-when-ready is set, and reports a playback error to its
 * {@link ExoPlayerCallBack}.
 */
public class AndExoPlayerView extends FrameLayout {

    private final VideoView mVideoView;
    private ExoPlayerCallBack mCallBack;
    private boolean mPlayWhenReady;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mPlayWhenReady)
                    mVideoView.start();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mCallBack != null)
                    mCallBack.onError();
                // Handled: no system "Can't play this video" dialog.
                return true;
            }
        });
    }

    /**
     * Loads the video at url (a null url counts as empty, which fails to play).
     */
    public void setSource(String url) {
        mVideoView.setVideoURI(Uri.parse(url == null ? "" : url));
    }

    /**
     * True plays as soon as the video is ready.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
    }

    /**
     * Shows play/pause/seek controls when the video is touched.
     */
    public void setShowController(boolean showController) {
        mVideoView.setMediaController(new MediaController(getContext()));
    }

    public void setExoPlayerCallBack(ExoPlayerCallBack callBack) {
        mCallBack = callBack;
    }

    public void pausePlayer() {
        mVideoView.pause();
    }
}
