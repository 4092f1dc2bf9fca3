/*
 * Wraps one ExoPlayer per instance. setMedia or setSubtitle stores the URLs and calls prepare,
 * which builds an HLS source, merged with a SubRip source when a subtitle URL is set, and starts
 * it at the saved position. Player events go to ExoMediaPlayerListener, and a one-second ticker on
 * the main thread reports positions and long buffering to the MediaEventListener. The access$
 * methods let the listener read and change the buffering state, status, saved position and retry
 * count, which prepare and retry also use.
 */
package co.com.Ralnonia.HLSPlayer;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.Locale;

// The ExoPlayer-backed player: plays an HLS stream, merged with an SRT file when one is given.
public class ExoMediaPlayer extends AbsMediaPlayer {
    /**
     * Values of mStatus: prepare sets STATUS_BUFFERING and stop sets STATUS_STOPPED; access$302
     * can store other values.
     */
    static final int STATUS_BUFFERING = 1;
    static final int STATUS_STOPPED = 4;
    private static final int TICK_MS = 1000;
    /**
     * Consecutive buffering ticks, at TICK_MS each, before onNetWorse fires.
     */
    private static final int NET_WORSE_TICKS = 5;
    /**
     * 100 MiB, 104857600 bytes; the int product fits without overflow.
     */
    private static final long CACHE_SIZE = 100 * 1024 * 1024;
    private static final String CACHE_FOLDER = "HLSPlayer";

    /**
     * Shared by all instances and guarded by the class lock in getCache, so only one cache path is
     * open at a time.
     */
    private static SimpleCache sCache;
    private static String sCachePath;

    /**
     * Main thread, for the ticker and source error callbacks; mSourceHandler posts source prepare
     * and release calls to the player's playback looper.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Handler mSourceHandler;
    private final ExoPlayer mPlayer;
    private final SourceRefreshListener mSourceRefreshListener = new SourceRefreshListener(this);
    private final Runnable mTicker = this::tick;
    IMediaPlayer.MediaEventListener mMediaEventListener;
    private Config mConfig;
    private SurfaceView mSurfaceView;
    private MediaSource mMediaSource;
    private String mUrl;
    private String mSubtitleUrl;
    private int mBufferingState;
    private int mStatus;
    private long mSavedPosition;
    private int mBufferingTicks;
    private int mRetryCount;
    private float mVolume = 1f;
    private boolean mMute;

    ExoMediaPlayer(Context context) {
        super(context);
        // The renderers factory swaps in ExoVideoEventListener and ExoSubtitleOutput for the video
        // listener and text output the player offers, so video events and subtitle cues reach this
        // player's own classes; the other listeners pass through unchanged.
        mPlayer = new ExoPlayer.Builder(context, (handler, videoListener, audioListener, textOutput, metadataOutput) ->
                new DefaultRenderersFactory(context).createRenderers(handler, new ExoVideoEventListener(this),
                        audioListener, new ExoSubtitleOutput(this), metadataOutput)).build();
        mPlayer.addListener(new ExoMediaPlayerListener(this));
        mSourceHandler = new Handler(mPlayer.getPlaybackLooper());
    }

    @Override
    public void setSurface(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        mPlayer.setVideoSurfaceView(surfaceView);
    }

    @Override
    public void clearSurface() {
        mPlayer.clearVideoSurfaceView(mSurfaceView);
    }

    @Override
    public void setConfig(Config config) {
        mConfig = config;
    }

    @Override
    public void setMediaEventListener(IMediaPlayer.MediaEventListener listener) {
        mMediaEventListener = listener;
    }

    @Override
    public void setMedia(Media media) {
        mUrl = media.getUri();
        mSubtitleUrl = media.getSrtUri();
        mSavedPosition = media.getPosition();
        mRetryCount = 0;
        // playWhenReady is set before prepare so that playback starts as soon as the source is
        // ready; the retry count starts again at 0 for each new medium.
        mPlayer.setPlayWhenReady(true);
        prepare();
        setSpeed(media.getSpeed());
    }

    @Override
    public void setSubtitle(String path) {
        mSubtitleUrl = path;
        // Keeps the current position and playWhenReady, so the reloaded source with its new
        // subtitles goes on from where playback was; an empty path reloads the stream alone.
        mSavedPosition = mPlayer.getCurrentPosition();
        prepare();
    }

    private void prepare() {
        releaseSourceCaller();
        MediaSource source = buildMediaSource();
        mMediaSource = source;
        mStatus = STATUS_BUFFERING;
        mPlayer.setMediaSource(source, mSavedPosition);
        mPlayer.prepare();
        // The player prepares the source on its playback thread; SourceRefreshListener joins it there.
        mSourceHandler.post(() -> source.prepareSource(mSourceRefreshListener, null, PlayerId.UNSET));
        startTicks();
    }

    private void releaseSourceCaller() {
        MediaSource source = mMediaSource;
        // The old source is captured in a local before mMediaSource is cleared, and its release is
        // posted to the playback thread, where prepareSource ran.
        if (source != null) mSourceHandler.post(() -> source.releaseSource(mSourceRefreshListener));
        mMediaSource = null;
    }

    private MediaSource buildMediaSource() {
        String userAgent = Util.getUserAgent(mContext, mConfig == null ? "" : mConfig.getApplicationId());
        // DefaultDataSource loads file, asset and content URIs itself and hands network URIs to
        // the HTTP factory, which follows redirects between http and https.
        DataSource.Factory factory = new DefaultDataSource.Factory(mContext,
                new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setAllowCrossProtocolRedirects(true));
        // The cache wraps the upstream factory only when Config enables it and names a path;
        // otherwise every segment comes from upstream.
        if (mConfig != null && mConfig.isCache() && mConfig.getCachePath() != null) {
            factory = new CacheDataSource.Factory().setCache(getCache(mContext, mConfig.getCachePath()))
                    .setUpstreamDataSourceFactory(factory);
        }
        MediaSource hls = new HlsMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(mUrl));
        // Load errors of the HLS source go to MediaSourceErrorListener on the main thread; the
        // subtitle source gets no listener.
        hls.addEventListener(mHandler, new MediaSourceErrorListener(this));
        // Null and empty subtitle URLs both play the HLS source alone.
        if (TextUtils.isEmpty(mSubtitleUrl)) {
            return hls;
        }
        MediaItem.SubtitleConfiguration subtitle = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(mSubtitleUrl))
                .setMimeType(MimeTypes.APPLICATION_SUBRIP).setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build();
        // MergingMediaSource plays both sources together; the subtitle is one text sample of
        // SubRip type, selected by default.
        return new MergingMediaSource(hls, new SingleSampleMediaSource.Factory(factory).createMediaSource(subtitle, C.TIME_UNSET));
    }

    // One cache a folder: SimpleCache locks the folder that it uses, and deletes the files in it that are not its
    // own, so it gets a folder of its own inside the cache path.
    private static synchronized SimpleCache getCache(Context context, String path) {
        // A new path releases the old cache before opening the new one. The same path returns the
        // open cache, so two players with one path share it.
        if (!path.equals(sCachePath)) {
            if (sCache != null) sCache.release();
            sCache = new SimpleCache(new File(path, CACHE_FOLDER), new LeastRecentlyUsedCacheEvictor(CACHE_SIZE), new StandaloneDatabaseProvider(context));
            sCachePath = path;
        }
        return sCache;
    }

    // Sends the position while playing; a stream that buffers for NET_WORSE_TICKS ticks in a row tells of a worse network.
    private void tick() {
        // mPlayer.isPlaying is true only when the player is ready and playing, so no positions are
        // sent while buffering or paused; positions are cast from long ms to int.
        if (mMediaEventListener != null && mPlayer.isPlaying()) {
            mMediaEventListener.onPositionChanged((int) getCurrentPosition(), (int) mPlayer.getBufferedPosition(), (int) getDuration());
        }
        if (mPlayer.getPlaybackState() != Player.STATE_BUFFERING) {
            mBufferingTicks = 0;
        } else if (++mBufferingTicks == NET_WORSE_TICKS && mMediaEventListener != null) {
            mMediaEventListener.onNetWorse();
        }
        // Reposts itself every time, even when nothing was sent; only startTicks or stopTicks
        // removes the pending tick.
        mHandler.postDelayed(mTicker, TICK_MS);
    }

    private void startTicks() {
        // Removing first keeps a single ticker when prepare or resume runs again while a tick is
        // pending.
        mHandler.removeCallbacks(mTicker);
        mHandler.post(mTicker);
    }

    private void stopTicks() {
        mHandler.removeCallbacks(mTicker);
    }

    void changeAudioFocus(boolean gain) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (gain) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }

    private static boolean isNetworkUrl(String url) {
        return url != null && url.toLowerCase(Locale.ROOT).startsWith("http");
    }

    private static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void retry() {
        // Keeps the current position and playWhenReady and rebuilds the source through prepare;
        // only setMedia resets the count.
        mRetryCount++;
        mSavedPosition = mPlayer.getCurrentPosition();
        prepare();
    }

    @Override
    public void pause() {
        mPlayer.setPlayWhenReady(false);
    }

    @Override
    public void resume() {
        // After stop or an error the player is idle. prepare reloads the media source it still
        // holds, and the ticks restart because stop cancelled them.
        if (mPlayer.getPlaybackState() == Player.STATE_IDLE) {
            mPlayer.prepare();
            startTicks();
        }
        mPlayer.setPlayWhenReady(true);
    }

    @Override
    public void stop() {
        // The source stays set, so resume can prepare it again; ticks stop so that no positions
        // come from an idle player.
        mStatus = STATUS_STOPPED;
        stopTicks();
        mPlayer.stop();
    }

    @Override
    public void release() {
        // Ticks stop first so that none runs against the released player; super.release
        // unregisters the phone receiver last.
        stopTicks();
        releaseSourceCaller();
        mPlayer.release();
        super.release();
    }

    @Override
    public boolean isPlaying() {
        int state = mPlayer.getPlaybackState();
        // Counts buffering as playing when playWhenReady is set, unlike mPlayer.isPlaying in tick;
        // an ended or idle player never counts as playing.
        return mPlayer.getPlayWhenReady() && state != Player.STATE_IDLE && state != Player.STATE_ENDED;
    }

    @Override
    public void seekTo(long position) {
        mPlayer.seekTo(position);
    }

    @Override
    public void setSpeed(float speed) {
        mPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public void setVolume(float volume) {
        mVolume = volume;
        // While muted, the volume is only stored, and setMute(false) applies it.
        if (!mMute) mPlayer.setVolume(volume);
    }

    @Override
    public void setMute(boolean mute) {
        mMute = mute;
        // getVolume returns the player's volume, so it reads 0 while muted. For example, setVolume
        // 0.5 then mute gives 0, and unmute gives 0.5 again.
        mPlayer.setVolume(mute ? 0f : mVolume);
    }

    @Override
    public void setVideoScaleMode(int videoScaleMode) {
        mPlayer.setVideoScalingMode(videoScaleMode);
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public float getSpeed() {
        return mPlayer.getPlaybackParameters().speed;
    }

    @Override
    public float getVolume() {
        return mPlayer.getVolume();
    }

    // Accessors of the fields and helpers that ExoMediaPlayerListener uses.
    static IMediaPlayer.MediaEventListener access$100(ExoMediaPlayer player) {
        return player.mMediaEventListener;
    }

    static int access$200(ExoMediaPlayer player) {
        return player.mBufferingState;
    }

    static int access$202(ExoMediaPlayer player, int state) {
        return player.mBufferingState = state;
    }

    static int access$300(ExoMediaPlayer player) {
        return player.mStatus;
    }

    static int access$302(ExoMediaPlayer player, int status) {
        return player.mStatus = status;
    }

    static String access$400(ExoMediaPlayer player) {
        return player.mUrl;
    }

    static boolean access$500(ExoMediaPlayer player, String url) {
        return isNetworkUrl(url);
    }

    static long access$602(ExoMediaPlayer player, long position) {
        return player.mSavedPosition = position;
    }

    static void access$700(ExoMediaPlayer player) {
        player.stopTicks();
    }

    static int access$802(ExoMediaPlayer player, int ticks) {
        return player.mBufferingTicks = ticks;
    }

    static boolean access$900(ExoMediaPlayer player, Context context) {
        return isNetworkConnected(context);
    }

    static int access$1000(ExoMediaPlayer player) {
        return player.mRetryCount;
    }

    static void access$1100(ExoMediaPlayer player) {
        player.retry();
    }

    static Config access$1200(ExoMediaPlayer player) {
        return player.mConfig;
    }
}
