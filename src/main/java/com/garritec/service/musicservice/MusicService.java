/*
 * Plays lecture audio from a background media browser service built on MyExoPlayer, exposing it
 * through a MediaSessionCompat and a foreground playback notification. onCreate builds the player,
 * audio attributes, session and notification manager in that order, because the notification
 * manager needs both the player and the session token. Clients start playback through
 * onPlayFromUri with a Bundle of titles, a position and flags. Those values are stored in fields
 * that the notification adapter, the metadata builder and the player listener later read. Audio
 * focus is requested before each load and tracked in onAudioFocusChange, and stop, run from
 * onDestroy, detaches and releases the player and the session.
 */
package com.garritec.service.musicservice;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.garritec.R;
import com.garritec.customcontrol.players.MyExoPlayer;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.List;

/** Media Compat Version with Exoplayer */
public class MusicService extends MediaBrowserServiceCompat implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    private MediaSessionCompat mMediaSession;
    public static final String PLAYBACK_CHANNEL_ID = "playback_channel";
    public static final int PLAYBACK_NOTIFICATION_ID = 1;
    private MyExoPlayer mExoPlayer;
    private AudioAttributes mAttrs;
    private Context context;
    /**
     * Resume position passed to loadPlayerFromService. The player listener overwrites it with the
     * content position divided by 1000, so 75500 ms becomes 75, and Math.max keeps it from going
     * below 0.
     */
    private long currentPlayingPosition;
    private boolean shouldAutoPlay;
    /**
     * Holds the play-when-ready flag captured at a duck or focus loss, so that a later focus gain
     * restores playing or paused as it was.
     */
    private boolean playerStatusBeforeAudioFocusChange;
    private PlayerNotificationManager playerNotificationManager;
    private MediaSessionConnector mediaSessionConnector;
    private Uri uriL;
    private String lectureTitle;
    private String chapterTitle;
    private boolean isFromTestWindow;
    private boolean loadLocal;
    /**
     * Result code sent back with the player Bundle when a client issues the GET_PLAYER command.
     */
    public final static int GET_PLAYER_RESULT_CODE = 2;
    private String subtitlePath;
    private String topLevelProductDesc;
    /**
     * Allows one automatic reload after a playback error. It is cleared for each new uri and again
     * whenever the player reaches the ready state while playing.
     */
    private boolean retriedAfterError;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        // initializePlayer must run before initiatePlayerNotificationManager, which calls
        // mExoPlayer.getPlayer(). initMediaSession must also come first, since the notification
        // manager needs the session token.
        initializePlayer();
        initializeAttributes();
        initMediaSession();
        initiatePlayerNotificationManager();

    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Only this app's own package receives a root. Returning null for any other caller makes
        // MediaBrowserServiceCompat refuse that connection.
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new BrowserRoot(getString(R.string.app_name), null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String s, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // No browsable items are offered, so every children request is answered with null.
        result.sendResult(null);
    }

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        // Media button intents sent through MediaButtonReceiver are passed into the session, which
        // then dispatches them to its current callback.
        MediaButtonReceiver.handleIntent(mMediaSession, startIntent);
        return super.onStartCommand(startIntent, flags, startId);
    }

    @Override
    public void onDestroy() {
        stop();
        stopForeground(true);
        stopSelf();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // This leaves the foreground and stops the service. The player itself is released later by
        // stop() inside onDestroy.
        stopForeground(true);
        stopSelf();
    }

    /**
     * On audio focus changed
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (mExoPlayer != null) {
            switch (focusChange) {
                // Ducking keeps playback running at 30% volume. A later AUDIOFOCUS_GAIN resets the
                // volume to 1 and restores the saved play-when-ready flag, so if audio was paused
                // before a transient loss it stays paused afterwards.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (mExoPlayer != null) {
                        playerStatusBeforeAudioFocusChange = mExoPlayer.getPlayer().getPlayWhenReady();
                        // Lower the volume while ducking
                        mExoPlayer.getPlayer().setVolume(0.3f);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (mExoPlayer != null) {
                        mExoPlayer.getPlayer().setPlayWhenReady(playerStatusBeforeAudioFocusChange);
                        mExoPlayer.getPlayer().setVolume(1);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    playerStatusBeforeAudioFocusChange = mExoPlayer.getPlayer().getPlayWhenReady();
                    // Pause playback
                    mExoPlayer.getPlayer().setPlayWhenReady(false);
                    break;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
    }

    /**
     * Requests focus on STREAM_MUSIC with this service as the listener. The result is true only
     * for AUDIOFOCUS_REQUEST_GRANTED, and any other result counts as not granted.
     */
    private boolean successfullyRetrievedAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Set playback state
     *
     * @param playbackState The playback state.
     */
    private void setMediaPlaybackState(int playbackState) {
        // A playing state offers pause, and every other state offers play. The position is
        // reported as unknown with speed 0.
        PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder();
        if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
            playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PAUSE);
        } else {
            playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY);
        }
        playbackStateBuilder.setState(playbackState, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mMediaSession.setPlaybackState(playbackStateBuilder.build());
    }

    private MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            //process the incoming command
            if (command.matches("GET_PLAYER")) {
                Bundle outBundle = new Bundle();
                // putParcelable only accepts a Parcelable, so MyExoPlayer is passed to the client
                // in that form.
                outBundle.putParcelable("EXO_PLAYER", mExoPlayer);
                cb.send(GET_PLAYER_RESULT_CODE, outBundle);
            }
        }

        @Override
        public void onPlayFromUri(Uri uri, final Bundle extras) {
            super.onPlayFromUri(uri, extras);

            // Only play when a uri is given and MyExoPlayer exists
            if (uri != null & mExoPlayer != null) {

                // The uri is saved because the error-retry in the player listener reloads from
                // uriL. Resetting the flag gives each new uri its own single retry.
                uriL = uri;
                retriedAfterError = false;

                // Without extras, all of these fields keep the values from the previous call.
                // Missing keys give 0 for the position, false for the flags and null for the
                // strings. The product key must be sent spelled exactly as written here.
                if (extras != null) {
                    currentPlayingPosition = extras.getLong("CURRENT_PLAYING_POSITION", 0);

                    lectureTitle = extras.getString("LECTURE_TITLE");
                    chapterTitle = extras.getString("CHAPTER_TITLE");
                    isFromTestWindow = extras.getBoolean("IS_FROM_TEST_WINDOW");
                    loadLocal = extras.getBoolean("LOAD_LOCAL");
                    shouldAutoPlay = extras.getBoolean("SHOULD_AUTO_PLAY");
                    subtitlePath = extras.getString("SUBTITLE_PATH");
                    topLevelProductDesc = extras.getString("TOP_LEVEL_PRODUCT_DECS");
                }

                // Set the metadata for the current item being played
                initMediaSessionMetadata();

                // Initialize the media session connector
                initializeMediaSessionConnector();

                // Passing false means ExoPlayer does not handle audio focus itself; the service
                // requests and tracks focus on its own.
                mExoPlayer.getPlayer().setAudioAttributes(mAttrs, false);

                // Check if we retrieved audio focus before preparing to play.
                if (!successfullyRetrievedAudioFocus()) {
                    // Couldn't get audio focus, so return, as actions will be handled if
                    // the audio focus changes.
                    return;
                }

                // The load uses the same stored fields that the error-retry reuses, so a retry
                // restarts the same uri at the same position and subtitle.
                mExoPlayer.loadPlayerFromService(uriL, shouldAutoPlay, currentPlayingPosition, subtitlePath, loadLocal);
                mMediaSession.setActive(true);
                setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);

            }
        }

        @Override
        public void onSeekTo(long position) {
            super.onSeekTo(position);
        }
    };

    private void initializeMediaSessionConnector() {
        // One connector is created and bound to the current player; the service callback is kept.
        if (mediaSessionConnector == null) {
            // One connector is created and then reused; setPlayer rebinds it to the current player
            // on each play request.
            mediaSessionConnector = new MediaSessionConnector(mMediaSession);
        }
        mediaSessionConnector.setPlayer(mExoPlayer.getPlayer());
        // MediaSessionConnector installs its own session callback once it is given a player.
        // Setting mMediaSessionCallback afterwards makes sure GET_PLAYER and onPlayFromUri still
        // reach this service.
        mMediaSession.setCallback(mMediaSessionCallback);
    }

    /**
     * Stops the MusicService
     */
    private void stop() {
        // The notification manager and the connector are detached before the player is released,
        // so neither of them keeps using a released player.
        if (playerNotificationManager != null) {
            playerNotificationManager.setPlayer(null);
        }

        if (mediaSessionConnector != null) {
            mediaSessionConnector.setPlayer(null);
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(this);

        if (mExoPlayer != null) {
            shouldAutoPlay = false;
            mExoPlayer.getPlayer().setPlayWhenReady(shouldAutoPlay);
            mExoPlayer.getPlayer().release();
            // With mExoPlayer set to null, later onPlayFromUri calls do nothing and getPlayer
            // returns null. The session is released only inside this branch.
            mExoPlayer = null;
            updatePlaybackState(PlaybackStateCompat.STATE_NONE);

            if (mMediaSession != null) {
                mMediaSession.setActive(false);
                mMediaSession.release();
            }
        }
    }

    /**
     * Initialize the Singleton(one instance of the player) exoplayer
     */
    private void initializePlayer() {
        // This is only called from onCreate, so exactly one player and one listener are created
        // for each service instance.
        if (mExoPlayer == null) {

            mExoPlayer = new MyExoPlayer(context);

            mExoPlayer.getPlayer().addListener(new Player.Listener() {

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    // Check for errors.
                    if (playWhenReady && !retriedAfterError && (mExoPlayer != null) && (mExoPlayer.getPlayer() != null) && (mExoPlayer.getPlayer().getPlaybackError() != null)) {
                        retriedAfterError = true;
                        mExoPlayer.loadPlayerFromService(uriL, true, currentPlayingPosition, subtitlePath, loadLocal);

                    } else if (playWhenReady && (playbackState == Player.STATE_READY)) {
                        retriedAfterError = false;
                        if (successfullyRetrievedAudioFocus()) {
                            shouldAutoPlay = true;
                            mExoPlayer.getPlayer().setPlayWhenReady(shouldAutoPlay);
                        } else {
                            shouldAutoPlay = false;
                            mExoPlayer.getPlayer().setPlayWhenReady(shouldAutoPlay);
                            currentPlayingPosition = Math.max(0, mExoPlayer.getPlayer().getContentPosition() / 1000);
                        }

                    } else {
                        // Every other transition (paused, buffering, ended, idle) turns autoplay
                        // off and saves the position. For example, a content position of 3200 ms
                        // gives 3.
                        shouldAutoPlay = false;
                        currentPlayingPosition = Math.max(0, mExoPlayer.getPlayer().getContentPosition() / 1000);
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

            });

        }
    }

    /**
     * Initialize the audio attributes used when requesting audio focus
     */
    private void initializeAttributes() {
        // These attributes are applied to the player in onPlayFromUri and describe the stream as
        // media usage with music content.
        mAttrs = new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_MUSIC)
                .build();
    }

    /**
     * Update the playback state
     *
     * @param state The playback state.
     */
    private void updatePlaybackState(int state) {

        if (mMediaSession != null) {
            // The position is 0 and the speed 1. stop uses this with STATE_NONE to clear the
            // reported state.
            mMediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(state, 0, 1f)
                    .build());
        }
    }

    /**
     * Initialize the Media Session along with its callbacks and required flags
     */
    private void initMediaSession() {

        mMediaSession = new MediaSessionCompat(context, "MEDIA_SESSION_TAG");

        mMediaSession.setCallback(mMediaSessionCallback);

        mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS |
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);

        // This is used to handle media buttons
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        // The broadcast PendingIntent targets MediaButtonReceiver, so media button presses come
        // back through onStartCommand. FLAG_IMMUTABLE keeps its contents from being changed.
        PendingIntent mediaButtonReceiver = PendingIntent.getBroadcast(this, 0, mediaButtonIntent,
                PendingIntent.FLAG_IMMUTABLE);
        mMediaSession.setMediaButtonReceiver(mediaButtonReceiver);
        // The token is published in onCreate so that browser clients receive it as they connect.
        setSessionToken(mMediaSession.getSessionToken());
    }

    /**
     * Initiates the Playback notification manager. Next and previous buttons are disabled.
     * <p>
     * When the notification is cancelled, the service leaves the foreground and stopSelf is called
     */
    private void initiatePlayerNotificationManager() {
        // The adapter reads lectureTitle, chapterTitle, isFromTestWindow and topLevelProductDesc
        // each time it is asked, so the notification shows the values from the latest
        // onPlayFromUri.
        PlayerNotificationManager.Builder playerNotificationMangerBuilder = new PlayerNotificationManager.Builder(context, PLAYBACK_NOTIFICATION_ID,
                PLAYBACK_CHANNEL_ID, new PlayerNotificationManager.MediaDescriptionAdapter() {
            @Override
            public String getCurrentContentTitle(@NonNull Player player) {
                return lectureTitle;
            }

            @Nullable
            @Override
            public PendingIntent createCurrentContentIntent(@NonNull Player player) {
                // Tapping the notification opens SubscriptionActivity, with CLEAR_TOP and
                // SINGLE_TOP so an existing instance is reused. Playback started from the test
                // window gets no content intent, so a tap does nothing.
                if (!isFromTestWindow) {
                    Intent openSubscriptionActivity = new Intent(context, SubscriptionActivity.class);

                    openSubscriptionActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    return PendingIntent.getActivity(context, 0, openSubscriptionActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }

                return null;

            }

            @Nullable
            @Override
            public String getCurrentContentText(@NonNull Player player) {
                return chapterTitle;
            }

            @Nullable
            @Override
            public Bitmap getCurrentLargeIcon(@NonNull Player player, @NonNull PlayerNotificationManager.BitmapCallback callback) {
                // The large icon is picked by comparing the stored product description with each
                // product's description. Anything that does not match falls back to the generic
                // icon.
                if (topLevelProductDesc.equals(QbankEnums.TopLevelProduct.CPA.getToLevelProductDesc())) {
                    return BitmapFactory.decodeResource(getResources(), R.drawable.notification_icon_cpa);
                } else if (topLevelProductDesc.equals(QbankEnums.TopLevelProduct.NCLEX.getToLevelProductDesc())) {
                    return BitmapFactory.decodeResource(getResources(), R.drawable.notification_icon_nursing);

                } else if (topLevelProductDesc.equals(QbankEnums.TopLevelProduct.CFA.getToLevelProductDesc())) {
                    return BitmapFactory.decodeResource(getResources(), R.drawable.notification_icon_cfa);

                } else if (topLevelProductDesc.equals(QbankEnums.TopLevelProduct.LEGAL.getToLevelProductDesc())) {
                    return BitmapFactory.decodeResource(getResources(), R.drawable.notification_icon_legal);

                } else {
                    return BitmapFactory.decodeResource(getResources(), R.drawable.notification_icon);
                }
            }
        });

        playerNotificationMangerBuilder.setNotificationListener(new PlayerNotificationManager.NotificationListener() {
            @Override
            public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                // Once the notification is cancelled, the service leaves the foreground and stops,
                // which leads to onDestroy and stop().
                stopForeground(true);
                stopSelf();
            }

            @Override
            public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
                // A failure to enter the foreground is logged to Crashlytics and not thrown, so
                // the notification callback completes anyway.
                try {
                    startForeground(notificationId, notification);
                } catch (Exception e) {
                    CommonUtils.logExceptionInCrashlytics(e);
                }
            }

        });

        playerNotificationMangerBuilder.setChannelNameResourceId(R.string.playback_channel_name);
        playerNotificationManager = playerNotificationMangerBuilder.build();
        playerNotificationManager.setUseNextAction(false);
        playerNotificationManager.setUsePreviousAction(false);
        // Rewind and fast-forward each move by 5000 ms, which is 5 seconds.
        playerNotificationManager.setControlDispatcher(new DefaultControlDispatcher(5000L, 5000L));
        playerNotificationManager.setPriority(NotificationCompat.PRIORITY_HIGH);
        playerNotificationManager.setColorized(false);
        // This step needs mExoPlayer and mMediaSession to exist already, which the call order in
        // onCreate provides.
        playerNotificationManager.setPlayer(mExoPlayer.getPlayer());
        playerNotificationManager.setMediaSessionToken(mMediaSession.getSessionToken());

    }

    /**
     * Initialize the media session meta data
     */
    private void initMediaSessionMetadata() {
        MediaMetadataCompat.Builder _mediaBuilder = new MediaMetadataCompat.Builder();
        // Title and subtitle come from lectureTitle, album and album artist from chapterTitle, and
        // the display icon is a fixed drawable.
        _mediaBuilder.putBitmap(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, BitmapFactory.decodeResource(getResources(), R.drawable.icon)
        );
        _mediaBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, lectureTitle);
        _mediaBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, lectureTitle);
        _mediaBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, lectureTitle);
        _mediaBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, lectureTitle);
        _mediaBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, chapterTitle);
        _mediaBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, chapterTitle);

        mMediaSession.setMetadata(_mediaBuilder.build());
    }

    /**
     * Returns null once stop() has run.
     */
    public MyExoPlayer getPlayer() {
        return mExoPlayer;
    }

}
