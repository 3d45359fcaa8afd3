/*
 * Runs a media3 session service that plays lecture videos through a CustomExoPlayer and draws its
 * own playback notification. Controllers reach the session through onGetSession; onConnect grants
 * the custom commands and removes the player's previous/next commands, so navigation goes through
 * custom session commands that are rebroadcast to every controller. Items a controller adds are
 * not queued on the player: their metadata extras are copied into this service's fields and the
 * wrapped player loads them. Those fields feed the notification, whose buttons send intents back
 * to onStartCommand. releasePlayer drops the session and player, and onGetSession rebuilds both on
 * demand.
 */
package com.garritec.service.musicservice

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.MediaStyleNotificationHelper
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.garritec.R
import com.garritec.service.download.LectureDownloadManager
import com.garritec.ui.activity.LoginActivityKotlin
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.QbankEnumsKotlin
import java.util.Calendar

class MusicServiceKotlin : MediaSessionService() {

    /**
     * Null before initialize and after releasePlayer; onGetSession uses that null to decide
     * whether to rebuild.
     */
    private var mediaSession: MediaSession? = null
    private var mediaUri: Uri? = null
    private var lectureTitle: String? = null
    private var chapterTitle: String? = null
    /**
     * Kept in whole seconds, because handlePlaybackStateChangedEvent divides the content position
     * by 1000 before storing it.
     */
    private var currentPlayingPosition: Long = 0
    private var isFromTestWindow: Boolean = false
    private var loadLocal = false
    private var subtitlePath: String? = null
    private var exoplayer: CustomExoPlayer? = null
    private var shouldAutoPlay = false
    private var topLevelProductDesc: String? = null
    private var currentMediaItem: MediaItem? = null

    private val audioAttrs: AudioAttributes by lazy {
        AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build()
    }

    /**
     * Lazy, so the action list is read once, on the first custom command that reaches
     * onCustomCommand.
     */
    private val mediaControlsCommandActions by lazy {
        LectureVideoPlayerCustomCommands.allMediaControlsCustomActions
    }

    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    /**
     * The player must exist before the session, since initMediaSession builds the session around
     * exoplayer's player and builds nothing while that is null.
     */
    private fun initialize() {
        initializePlayer()
        initMediaSession()
        setMediaNotificationProvider(mediaNotificationProvider)
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        releasePlayer()
    }

    /**
     * Stops and releases the player before the session, then clears the fields so that
     * initializePlayer's guard lets a later initialize create a fresh player.
     */
    private fun releasePlayer() {
        mediaSession?.run {
            player.stop()
            player.release()
            release()
        }
        mediaSession = null
        clearListener()
        shouldAutoPlay = false
        exoplayer = null
        currentMediaItem = null
    }

    /**
     * A controller can connect after a release has nulled the session, so the player and session
     * are rebuilt before one is returned.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        if (mediaSession == null) initialize()
        return mediaSession
    }

    private val mediaSessionCallback = object : MediaSession.Callback {

        override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult {
            // The default result's session commands are kept and the service's own commands are
            // added on top.
            val connectionResult = super.onConnect(session, controller)
            val sessionCommands = connectionResult.availableSessionCommands
                .buildUpon()
                .addSessionCommands(fullSessionCommands).build()
            // Previous/next navigation is handled through the custom session commands instead
            val playerCommands = MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS
                .buildUpon()
                .removeAll(
                    Player.COMMAND_SEEK_TO_PREVIOUS,
                    Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM,
                    Player.COMMAND_SEEK_TO_NEXT,
                    Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM
                ).build()

            return MediaSession.ConnectionResult.accept(sessionCommands, playerCommands)
        }

        // Navigation-state updates change the button layout, and any of the lecture actions is
        // rebroadcast to all connected controllers with empty extras; every other action falls to
        // the default handler.
        override fun onCustomCommand(session: MediaSession, controller: MediaSession.ControllerInfo, customCommand: SessionCommand, args: Bundle): ListenableFuture<SessionResult> {
            when (customCommand.customAction) {
                UPDATE_NAVIGATION_STATE_COMMAND_ID -> handleUpdateNavigationStateCommand(args)
                in mediaControlsCommandActions -> mediaSession?.broadcastCustomCommand(customCommand, Bundle.EMPTY)
                else -> return super.onCustomCommand(session, controller, customCommand, args)
            }
            // Both handled branches answer success right away; neither waits for the receiving
            // controllers.
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
        }

        // Returns an empty list, so the session queues nothing on the player itself; qualifying
        // items are loaded through the wrapped player instead.
        override fun onAddMediaItems(mediaSession: MediaSession, controller: MediaSession.ControllerInfo, mediaItems: MutableList<MediaItem>): ListenableFuture<MutableList<MediaItem>> {
            // Only items that carry extras and are marked playable are loaded, and with several
            // such items each later one overwrites the fields the earlier one set.
            mediaItems.filter { it.mediaMetadata.extras != null && it.mediaMetadata.isPlayable == true }.forEach {
                loadMediaItemWithMetaData(it)
            }
            return Futures.immediateFuture(mutableListOf())
        }

        // Any controller disconnecting removes the notification, stops the service and frees the
        // player.
        override fun onDisconnected(session: MediaSession, controller: MediaSession.ControllerInfo) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            stopSelf()
            releasePlayer()
        }
    }

    /**
     * Absent keys count as false, so a bundle without either key disables both navigation buttons.
     */
    private fun handleUpdateNavigationStateCommand(bundle: Bundle) {
        val hasNextVideo = bundle.getBoolean(HAS_NEXT_VIDEO_BUNDLE_KEY, false)
        val hasPreviousVideo = bundle.getBoolean(HAS_PREVIOUS_VIDEO_BUNDLE_KEY, false)
        LectureVideoPlayerCustomCommands.updateNavigationEnabledState(hasPreviousVideo, hasNextVideo)
        // Re-sending the navigation buttons makes controllers pick up the enabled or disabled
        // icons just set.
        mediaSession?.setCustomLayout(LectureVideoPlayerCustomCommands.mediaNavigationCommandButtons)
    }

    /**
     * A getter, so each call builds a new list whose first command carries the exoplayer current
     * at that moment.
     */
    private val fullSessionCommands
        get() = mutableListOf<SessionCommand>().apply {
            add(SessionCommand(GET_PLAYER_COMMAND_ID, bundleOf(EXO_PLAYER_BUNDLE_KEY to exoplayer)))
            add(SessionCommand(UPDATE_NAVIGATION_STATE_COMMAND_ID, Bundle.EMPTY))
            addAll(LectureVideoPlayerCustomCommands.mediaNavigationSessionCommands)
        }

    /**
     * Resumes from the position, subtitle and local flag last stored, and does nothing while
     * exoplayer is null.
     */
    private fun loadPlayerFromService(shouldStartPlaying: Boolean) {
        exoplayer?.loadPlayerFromService(mediaUri, shouldStartPlaying, currentPlayingPosition, subtitlePath, loadLocal, currentMediaItem)
    }

    private fun loadMediaItemWithMetaData(mediaItem: MediaItem) {
        currentMediaItem = mediaItem
        mediaUri = mediaItem.localConfiguration?.uri
        mediaItem.mediaMetadata.extras?.let { extras ->
            currentPlayingPosition = extras.getLong("CURRENT_PLAYING_POSITION", 0)
            lectureTitle = extras.getString("LECTURE_TITLE")
            chapterTitle = extras.getString("CHAPTER_TITLE")
            isFromTestWindow = extras.getBoolean("IS_FROM_TEST_WINDOW")
            loadLocal = extras.getBoolean("LOAD_LOCAL")
            shouldAutoPlay = extras.getBoolean("SHOULD_AUTO_PLAY")
            subtitlePath = extras.getString("SUBTITLE_PATH")
            topLevelProductDesc = extras.getString("TOP_LEVEL_PRODUCT_DECS")
        }

        // Playback starts only when the item's extras asked for autoplay.
        exoplayer?.run {
            player?.setAudioAttributes(audioAttrs, true)
            this@MusicServiceKotlin.loadPlayerFromService(shouldAutoPlay)
        }
    }

    private fun initializePlayer() {
        // Keeps a second initialize from replacing a live player.
        if (exoplayer != null) return
        exoplayer = CustomExoPlayer(this).apply {
            player?.repeatMode = Player.REPEAT_MODE_OFF
            player?.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    handlePlaybackStateChangedEvent(playbackState)
                }
            })
        }
    }

    /**
     * A ready player that should play but still holds an error is reloaded from the saved position
     * with playback on.
     */
    private fun handlePlaybackStateChangedEvent(playbackState: Int) {
        exoplayer?.player?.run {
            when {
                playWhenReady && playbackState == Player.STATE_READY && playerError != null -> {
                    loadPlayerFromService(true)
                }
                // Any other state that is not actively playing saves the position, e.g. 65432 ms
                // is stored as 65, and a negative position becomes 0.
                !playWhenReady || playbackState != Player.STATE_READY -> {
                    currentPlayingPosition = (contentPosition / 1000).coerceAtLeast(0L)
                }
            }
        }
    }

    private fun initMediaSession() {
        // If the wrapped player has no inner player, no session is built and mediaSession stays
        // null.
        exoplayer?.player?.let {
            mediaSession = MediaSession.Builder(this, it).apply {
                // The current time in milliseconds gives each rebuilt session a different ID.
                setId(Calendar.getInstance().timeInMillis.toString())
                setCallback(mediaSessionCallback)
                setCustomLayout(LectureVideoPlayerCustomCommands.mediaNavigationCommandButtons)
            }.build()

            // Read at build time, so the value comes from the last item loaded before this session
            // was created, false on a first start.
            if (!isFromTestWindow) {
                Intent(this, SubscriptionActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }.toActivityPendingIntent(this).also { pendingIntent ->
                    mediaSession?.setSessionActivity(pendingIntent)
                }
            }
        }
    }

    /**
     * Receives the intents fired by the notification's action buttons.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without a session there is nothing to forward the action to.
        val mediaSession = mediaSession ?: return super.onStartCommand(intent, flags, startId)
        intent?.action?.toLectureVideoCustomCommand()?.run {
            // Pause and resume re-set the current layout to itself so the session reports a change
            // and the notification is rebuilt with the other button.
            if (shouldRebuildNotificationBar) mediaSession.setCustomLayout(mediaSession.customLayout)
            commandButton.sessionCommand?.let {
                mediaSession.broadcastCustomCommand(it, Bundle.EMPTY)
            }
            return super.onStartCommand(intent, flags, startId)
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Any action outside the four lecture commands maps to null and is ignored.
     */
    private fun String.toLectureVideoCustomCommand() = when (this) {
        PAUSE_VIDEO_COMMAND_ID -> LectureVideoPlayerCustomCommands.PAUSE
        PLAY_PREVIOUS_VIDEO_COMMAND_ID -> LectureVideoPlayerCustomCommands.PLAY_PREVIOUS_VIDEO
        PLAY_NEXT_VIDEO_COMMAND_ID -> LectureVideoPlayerCustomCommands.PLAY_NEXT_VIDEO
        RESUME_VIDEO_COMMAND_ID -> LectureVideoPlayerCustomCommands.RESUME
        else -> null
    }

    /**
     * The button is picked by its enabled state, so a disabled previous or next action shows the
     * disabled icon.
     */
    private fun generateCustomActionCompat(customCommand: LectureVideoPlayerCustomCommands): NotificationCompat.Action {
        val intent = Intent(this, MusicServiceKotlin::class.java).setAction(customCommand.customAction).toServicePendingIntent(this)
        return NotificationCompat.Action(customCommand.commandButton.iconResId, customCommand.commandButton.displayName, intent)
    }

    /**
     * Ignores the layout and action factory that media3 passes in and draws the notification from
     * the service's fields.
     */
    private val mediaNotificationProvider: MediaNotification.Provider = object : MediaNotification.Provider {

        override fun createNotification(mediaSession: MediaSession, customLayout: ImmutableList<CommandButton>, actionFactory: MediaNotification.ActionFactory, onNotificationChangedCallback: MediaNotification.Provider.Callback): MediaNotification {
            return buildMediaNotification(mediaSession)
        }

        // Returning false leaves notification commands to the session rather than handling them
        // here.
        override fun handleCustomCommand(session: MediaSession, action: String, extras: Bundle): Boolean = false
    }

    private fun buildMediaNotification(mediaSession: MediaSession): MediaNotification {
        // Called on every rebuild; creating a channel whose ID already exists does not add a
        // second one.
        createNotificationChannel()
        var notificationBuilder = NotificationCompat.Builder(this, PLAYBACK_CHANNEL_ID)
            .setContentTitle(lectureTitle)
            .setContentText(chapterTitle)
            .setSmallIcon(R.drawable.notification_icon)
            .setLargeIcon(getLargeNotificationIconByTopLevelProduct())
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setColorized(false)
            .setAutoCancel(false)
            .setContentIntent(getNotificationContentIntent())
        // The returned indices put all three buttons into the compact view.
        val notificationActionIdsShownInCompactView = notificationBuilder.addMediaControlsActionsCompat(mediaSession.player.isPlaying)
        notificationBuilder =
            notificationBuilder.setStyle(MediaStyleNotificationHelper.MediaStyle(mediaSession).setShowActionsInCompactView(*notificationActionIdsShownInCompactView.toIntArray()))

        // A fixed ID means each rebuild replaces the one playback notification.
        return MediaNotification(PLAYBACK_NOTIFICATION_ID, notificationBuilder.build())
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(PLAYBACK_CHANNEL_ID, PLAYBACK_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Adds previous, then pause when playing or resume when not, then next.
     */
    private fun NotificationCompat.Builder.addMediaControlsActionsCompat(isPlaying: Boolean): List<Int> {
        val commands = LectureVideoPlayerCustomCommands.getMediaControlsCustomCommandByPlaying(isPlaying)
        commands.forEach { this.addAction(generateCustomActionCompat(it)) }
        // With three commands this yields 0, 1 and 2, matching the order of the actions just
        // added.
        return commands.indices.toList()
    }

    /**
     * Test-window playback gets no tap action; otherwise the tap opens the login screen if that is
     * the stored activity, else the subscription screen.
     */
    private fun getNotificationContentIntent(): PendingIntent? = if (isFromTestWindow) null else Intent(
        this,
        if (LectureDownloadManager.activityContext?.get() is LoginActivityKotlin) LoginActivityKotlin::class.java else SubscriptionActivity::class.java
    ).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP }.toActivityPendingIntent(this)

    /**
     * A null or unknown product description falls back to the generic icon.
     */
    private fun getLargeNotificationIconByTopLevelProduct(): Bitmap {

        val notificationIconResId = when (topLevelProductDesc) {
            QbankEnumsKotlin.TopLevelProduct.CPA.toLevelProductDesc -> R.drawable.notification_icon_cpa
            QbankEnumsKotlin.TopLevelProduct.NCLEX.toLevelProductDesc -> R.drawable.notification_icon_nursing
            QbankEnumsKotlin.TopLevelProduct.CFA.toLevelProductDesc -> R.drawable.notification_icon_cfa
            QbankEnumsKotlin.TopLevelProduct.LEGAL.toLevelProductDesc -> R.drawable.notification_icon_legal
            else -> R.drawable.notification_icon
        }

        return BitmapFactory.decodeResource(resources, notificationIconResId)
    }

    companion object {
        const val PLAYBACK_NOTIFICATION_ID = 1
        const val PLAYBACK_CHANNEL_ID = "playback_channel"
    }
}
