/*
 * Stand-in for the ExoPlayer 2 API that LiveTvActivity calls, not served at that API here. A player
 * is a renderer and is not rebuilt: it decodes nothing and opens no connection (see SimpleExoPlayer).
 */
package com.google.android.exoplayer2;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    abstract class DefaultEventListener implements EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }
}
