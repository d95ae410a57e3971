/*
 * Plays one video, whose URL comes from the "VIDEO" extra, in a player with visible controls that
 * starts as soon as it is ready. Playback pauses whenever the screen is paused, a playback error
 * shows a toast, and the close image finishes the screen.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.Itoast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.potyvideo.library.AndExoPlayerView;
import com.potyvideo.library.globalInterfaces.ExoPlayerCallBack;

public class VideoPlayerActivity extends AppActivity {

    @BindView(R.id.andExoPlayerView)
    AndExoPlayerView andExoPlayerView;

    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.hasExtra("VIDEO")) {
            // The "" default applies only when the VIDEO key maps to null.
            videoUrl = intent.getExtras().getString("VIDEO", "");
        }
        andExoPlayerView.setSource(videoUrl);
        andExoPlayerView.setPlayWhenReady(true);
        andExoPlayerView.setShowController(true);
        // A playback error only shows a toast; the screen stays open.
        andExoPlayerView.setExoPlayerCallBack(new ExoPlayerCallBack() {
            @Override
            public void onError() {
                Itoast.show(activity, getString(R.string.error_please_try_again));
            }
        });
    }

    @Override
    protected void onPause() {
        // The player is paused before the superclass's onPause runs.
        andExoPlayerView.pausePlayer();
        super.onPause();
    }

    @OnClick(R.id.img_close)
    public void imgCloseClick() {
        finish();
    }
}
