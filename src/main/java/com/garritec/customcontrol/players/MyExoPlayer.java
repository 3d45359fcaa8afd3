/*
 * Wraps one ExoPlayer instance for two playback paths: view-bound playback of a path that has no
 * extension, trying ".mp4", ".mov" and ".ogg" in turn when an error occurs, and view-less playback
 * of a given Uri with an optional WebVTT subtitle track merged in. The constructor chosen builds
 * the player. loadPlayer or loadPlayerFromService then sets the position and prepares a source,
 * and releasePlayer frees it. The fields player, mediaFormats, currentFormatIndex and
 * mediaFilePathWithExtension are shared by the loading, fallback and parceling code.
 */
package com.garritec.customcontrol.players;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.garritec.R;
import com.garritec.util.QbankEnums;

public class MyExoPlayer implements Parcelable {

    /**
     * Null before a constructor builds it and again after releasePlayer; both initializers test
     * for null so they never build a second player.
     */
    private SimpleExoPlayer player;
    private Context context;
    /**
     * Extensions tried in order during fallback; only the "video" case of
     * setMediaFileWithoutExtension assigns them.
     */
    private String[] mediaFormats;
    /**
     * Index of the extension now playing; loadPlayer resets it to 0 and the error listener
     * advances it.
     */
    private int currentFormatIndex = 0;

    private byte VIDEO = 1;
    private byte AUDIO = 2;
    private byte IMAGE = 3;

    private byte MEDIA_TYPE;
    /**
     * Holds the path passed to setMediaFileWithoutExtension; playMedia appends the current
     * extension to it.
     */
    private String mediaFilePathWithExtension;
    /**
     * Null means loadPlayerFromService plays the media without a subtitle track.
     */
    private String subtitleFilePathWithExtension;

    private Uri uri;

    /**
     * Only intializePlayer creates it, so an instance built with the Context-only constructor
     * leaves it null.
     */
    private com.google.android.exoplayer2.Player.Listener defaultEventListener;

    public MyExoPlayer(Context context, PlayerView playerView) {

        this.context = context;
        intializePlayer(context, playerView);

    }

    public MyExoPlayer(Context context) {
        this.context = context;
        initializeLecturePlayerFromService(this.context);
    }

    /**
     * Builds the player only when none exists and attaches it to the view. The error listener is
     * created but not registered here; loadPlayer registers it. On failure it moves to the next
     * extension: a failed ".mp4" (index 0) moves to 1 and prepares ".mov". After ".ogg" (index 2,
     * which is length - 1) nothing further is tried.
     */
    private void intializePlayer(Context context, PlayerView playerView)
    {
        if (player == null) {

            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            player = new SimpleExoPlayer.Builder(context, renderersFactory, extractorsFactory).
                    build();

            playerView.setPlayer(player);
            defaultEventListener = new Player.Listener() {

                @Override
                public void onPlayerError(final ExoPlaybackException error) {
                    // Fall back to the next known container format when playback fails
                    if (mediaFormats != null && currentFormatIndex < mediaFormats.length - 1) {
                        currentFormatIndex++;
                        playMedia(mediaFormats[currentFormatIndex]);
                    }
                }

            };


        }
    }

    /**
     * Same null guard as intializePlayer, but no view is attached and no error listener is
     * created.
     */
    public void initializeLecturePlayerFromService(Context context) {
        if (player == null) {

            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            player = new SimpleExoPlayer.Builder(context, renderersFactory, extractorsFactory).
                    build();

        }
    }

    /**
     * Rebuilds the player if it was released, records the path and type, sets autoplay and the
     * start position in milliseconds, registers the fallback listener and prepares the first
     * extension.
     */
    public void loadPlayer(Context context, String mediaFilePathWithoutExtension, String mediaType, PlayerView playerView, boolean startPlayback, long seekTime, boolean fullScreen) {

        if (player == null)
            intializePlayer(context,playerView);

        setMediaFileWithoutExtension(mediaFilePathWithoutExtension, mediaType);
        // Each load restarts the fallback sequence from ".mp4".
        currentFormatIndex = 0;

        player.setPlayWhenReady(startPlayback);
        player.seekTo(seekTime);
        // The fallback listener is registered only on this path, so loadPlayerFromService playback
        // gets no format retries.
        player.addListener(defaultEventListener);

        // Only video sets mediaFormats, so audio or image on a fresh instance plays nothing.
        if (mediaFormats != null)
            playMedia(mediaFormats[currentFormatIndex]);

    }

    /**
     * Needs a player built beforehand, as the Context-only constructor does, because this method
     * never creates one.
     */
    public void loadPlayerFromService(Uri selectedLecturePath,boolean startPlayback,long playbackPosition, String subtitleFilePath, boolean isLecturePlayer) {

        uri = selectedLecturePath;

        player.setPlayWhenReady(startPlayback);
        // The position arrives in seconds and seekTo takes milliseconds; for example 90 becomes
        // 90000.
        player.seekTo(playbackPosition * 1000);

        subtitleFilePathWithExtension = subtitleFilePath;

        playMediaWithSubtitle(selectedLecturePath,isLecturePlayer);
    }

    /**
     * Joins the stored path with an extension, for example "lesson1" plus ".mov" gives
     * "lesson1.mov", and streams it over HTTP because isLecturePlayer is false.
     */
    private void playMedia(String mediaFilePathExtension) {

        Uri mp4VideoUri = Uri.parse(mediaFilePathWithExtension + mediaFilePathExtension);
        MediaSource mediaSource = buildMediaSource(mp4VideoUri,false);
        // Passing false for resetPosition keeps the position set by the earlier seekTo, so a
        // fallback retry starts at the same point.
        player.setMediaSource(mediaSource, false);
        player.prepare();

    }

    public void seekTo(int time) {

        // Negative times are clamped to 0 before the value is widened to a long in milliseconds.
        long timeToSeek = time < 0 ? 0 : time;
        player.seekTo(timeToSeek);

    }

    /**
     * When a subtitle path is set, an English WebVTT track selected by default is merged with the
     * main source; otherwise the main source plays alone. Both branches keep the position set
     * earlier.
     */
    private void playMediaWithSubtitle(Uri selectedLecturePath,boolean isLecturePlayer) {

        MediaSource mediaSource = buildMediaSource(selectedLecturePath,isLecturePlayer);

        if (subtitleFilePathWithExtension != null) {

            DefaultDataSourceFactory subtitledataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, null));
            Uri subtitleUri = Uri.parse(subtitleFilePathWithExtension);

            MediaItem.Subtitle subTitle = new MediaItem.Subtitle(subtitleUri, MimeTypes.TEXT_VTT, "en", C.SELECTION_FLAG_DEFAULT);
            // C.TIME_UNSET tells the source that the subtitle duration is unknown.
            SingleSampleMediaSource subtitleSource= new SingleSampleMediaSource.Factory(subtitledataSourceFactory).createMediaSource(subTitle, C.TIME_UNSET);

            MergingMediaSource mergingMediaSource= new MergingMediaSource(mediaSource,subtitleSource);
            player.setMediaSource(mergingMediaSource, false);
            player.prepare();

        } else {

            player.setMediaSource(mediaSource, false);
            player.prepare();
        }

    }

    /**
     * Removes the listener before releasing. Nulling the field lets a later loadPlayer rebuild the
     * player and makes repeated calls do nothing.
     */
    public void releasePlayer() {
        if (player != null) {
            player.removeListener(defaultEventListener);
            player.release();
            player = null;
        }
    }

    /**
     * A true flag uses DefaultDataSourceFactory, which can read file, asset and content URIs as
     * well as HTTP; a false flag reads over HTTP only.
     */
    private MediaSource buildMediaSource(Uri uri,boolean isLecturePlayer) {

        if(isLecturePlayer) {
            DefaultDataSourceFactory localDataSource = new DefaultDataSourceFactory(context, "Exoplayer-local");

            // Create the media source with the local data source
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(localDataSource)
                    .createMediaSource(new MediaItem.Builder().setUri(uri).build());
            return mediaSource;
        }
        else{
            return new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory().setUserAgent("myExoPlayer")).
                    createMediaSource(new MediaItem.Builder().setUri(uri).build());
        }


    }

    /**
     * Lowercasing makes "Video" and "VIDEO" match. An unmatched type changes nothing, and an audio
     * or image type after a video load leaves the earlier video formats in place.
     */
    public void setMediaFileWithoutExtension(String mediaFilePathWithExtension, String mediaType) {
        this.mediaFilePathWithExtension = mediaFilePathWithExtension;

        switch (mediaType.toLowerCase()) {

            case "video":
                MEDIA_TYPE = VIDEO;
                mediaFormats = new String[]{".mp4", ".mov", ".ogg"};
                break;

            case "image":
                MEDIA_TYPE = IMAGE;
                break;

            case "audio":
                MEDIA_TYPE = AUDIO;
                break;
        }
    }

    /**
     * Swaps the toggle icon text and applies the system UI flags; a flag of 0 brings the bars
     * back. Both branches set the 7000 ms controller timeout.
     */
    public void makeFullScreen(boolean showFullScreen, PlayerView playerview) {

        int fullScreenUiFlag;
        if (showFullScreen) {
            ((TextView) playerview.findViewById(R.id.fullScreen)).setText(R.string.fa_compress);
            // With the sticky immersive flag, bars revealed by a swipe hide again on their own.
            fullScreenUiFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            ((TextView) playerview.findViewById(R.id.fullScreen)).setText(R.string.fa_expand);
            fullScreenUiFlag = 0;
        }

        playerview.setControllerShowTimeoutMs(CONTROLLER_TIMEOUT_DURATION);
        playerview.setSystemUiVisibility(fullScreenUiFlag);

    }

    public void setSpeed(int currentSpeedPosition){

        // The position index is mapped to a speed by the enum; the pitch stays at 1.
        float videoSpeed = QbankEnums.VideoSpeedEnums.getVideoSpeedByIndex(currentSpeedPosition);
        PlaybackParameters playbackParameters = new PlaybackParameters(videoSpeed, 1);
        player.setPlaybackParameters(playbackParameters);

    }
    /**
     * 7 * 1000 = 7000 ms, shared by all instances; it is static and not final, so assigning it
     * changes every instance.
     */
    public static int CONTROLLER_TIMEOUT_DURATION = 7 * 1000;

    public SimpleExoPlayer getPlayer() {
        return player;
    }


    /**
     * Replaces the reference without releasing the previous player or moving the listener onto the
     * new one.
     */
    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The player slot comes back null
     * and no context is restored.
     */
    protected MyExoPlayer(Parcel in) {
        player = (SimpleExoPlayer) in.readValue(null);
        mediaFormats = in.createStringArray();
        currentFormatIndex = in.readInt();
        VIDEO = in.readByte();
        AUDIO = in.readByte();
        IMAGE = in.readByte();
        MEDIA_TYPE = in.readByte();
        mediaFilePathWithExtension = in.readString();
        subtitleFilePathWithExtension = in.readString();
        uri = (Uri) in.readValue(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null goes in the player's slot so that the first readValue in the reading constructor
        // stays aligned; the player itself is not carried across.
        dest.writeValue(null);
        dest.writeStringArray(mediaFormats);
        dest.writeInt(currentFormatIndex);
        dest.writeByte(VIDEO);
        dest.writeByte(AUDIO);
        dest.writeByte(IMAGE);
        dest.writeByte(MEDIA_TYPE);
        dest.writeString(mediaFilePathWithExtension);
        dest.writeString(subtitleFilePathWithExtension);
        dest.writeValue(uri);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<MyExoPlayer> CREATOR = new Parcelable.Creator<MyExoPlayer>() {
        @Override
        public MyExoPlayer createFromParcel(Parcel in) {
            return new MyExoPlayer(in);
        }

        @Override
        public MyExoPlayer[] newArray(int size) {
            return new MyExoPlayer[size];
        }
    };
}
