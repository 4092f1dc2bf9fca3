/*
 * Media source caller for an ExoMediaPlayer whose refresh callback is empty, so timeline updates
 * from the source are ignored.
 */
package co.com.Ralnonia.HLSPlayer;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

class SourceRefreshListener implements MediaSource.MediaSourceCaller{

    final ExoMediaPlayer owner;

    SourceRefreshListener(ExoMediaPlayer exoMediaPlayer) {
        owner = exoMediaPlayer;
    }

    @Override
    public void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {


    }
}
