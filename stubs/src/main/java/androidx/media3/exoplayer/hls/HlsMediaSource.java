// Stand-in for androidx.media3.exoplayer.hls.HlsMediaSource (androidx.media3:media3-exoplayer-hls), which is not served
// on Maven Central and can't be had here. Its factory hands the item to media3's progressive source, which plays
// single media files (not HLS playlists).
package androidx.media3.exoplayer.hls;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

/** Holder of the factory that builds media sources for streamed items. */
public final class HlsMediaSource {

    private HlsMediaSource() {
    }

    public static final class Factory {

        private final ProgressiveMediaSource.Factory delegate;

        public Factory(@NonNull DataSource.Factory dataSourceFactory) {
            delegate = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        @NonNull
        public MediaSource createMediaSource(@NonNull MediaItem mediaItem) {
            return delegate.createMediaSource(mediaItem);
        }
    }
}
