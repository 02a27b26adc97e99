/*
 * Stand-in for the ExoPlayer 2 API that LiveTvActivity calls, not served at that API here. A player
 * is a renderer and is not rebuilt: it decodes nothing and opens no connection (see SimpleExoPlayer).
 */
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.DataSource;

public final class RtmpDataSourceFactory implements DataSource.Factory {
}
