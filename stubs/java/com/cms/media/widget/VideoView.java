/*
 * Stand-in for the camera maker's media library's com.cms.media.widget.VideoView, the live
 * player. The maker's native player is not had: this one plays what the platform's VideoView
 * plays.
 */
package com.cms.media.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {

    private MediaPlayer.OnVideoSizeChangedListener sizeListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.setOnVideoSizeChangedListener(sizeListener);
            }
        });
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    /** Plays the stream at this address (live: no seeking). */
    public void playVideo(String url, boolean seekable) {
        setVideoPath(url);
        start();
    }

    /** Stops the stream; released as the platform's player is. */
    public void stopPlayback(boolean release) {
        stopPlayback();
    }
}
