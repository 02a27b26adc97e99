/*
 * Stand-in for ExoPlayer 2's player, not served at the API that LiveTvActivity calls. A player is a
 * renderer and is not rebuilt: it decodes nothing and opens no connection. It only tells its
 * listeners its state as a player does, each change once: prepare gives buffering, then ready on
 * the main Looper; stop gives idle; once released it tells nothing more.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        mainThread.removeCallbacksAndMessages(null);
        update(playWhenReady, STATE_BUFFERING);
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                update(playWhenReady, STATE_READY);
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        update(playWhenReady, playbackState);
    }

    public void stop() {
        mainThread.removeCallbacksAndMessages(null);
        update(playWhenReady, STATE_IDLE);
    }

    public void release() {
        mainThread.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    private void update(boolean playWhenReady, int playbackState) {
        if (this.playWhenReady == playWhenReady && this.playbackState == playbackState) {
            return;
        }
        this.playWhenReady = playWhenReady;
        this.playbackState = playbackState;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
