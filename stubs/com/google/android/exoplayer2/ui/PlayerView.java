/*
 * Stand-in for the ExoPlayer 2 API that LiveTvActivity calls, not served at that API here. A player
 * is a renderer and is not rebuilt: it decodes nothing and opens no connection (see SimpleExoPlayer).
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
