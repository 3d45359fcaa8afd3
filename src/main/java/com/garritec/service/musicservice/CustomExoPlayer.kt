package com.garritec.service.musicservice

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import com.garritec.R
import com.garritec.util.QbankEnumsKotlin
import java.util.Locale

class CustomExoPlayer(
    var player: Player? = null,
    private var mediaFormats: List<String> = emptyList(),
    private var currentFormatIndex: Int = 0,
    /**
     * @property mediaType media type of file(video, image, AUDIO)
     */
    private var mediaType: Byte = 0,
    private var uri: Uri? = null,
    private var mediaFilePathWithExtension: String? = null,
    private var subtitleFilePathWithExtension: String? = null
) : Parcelable {
    // Falls back to the next media format when playback fails
    private val defaultEventListener = object : Player.Listener {
        // Retries with the next extension in mediaFormats. Once the last one fails, the error is
        // not retried. With the three video formats this allows at most two retries.
        override fun onPlayerError(error: PlaybackException) {
            if (currentFormatIndex < mediaFormats.lastIndex) {
                currentFormatIndex++
                mediaFormats.getOrNull(currentFormatIndex)?.let { playMedia(it) }
            }
        }
    }

    constructor(context: Context?) : this() {
        // A null context leaves player null, so every player?.-guarded call does nothing until a
        // player is built.
        if (context == null) return
        initializeLecturePlayerFromService(context)
    }

    /**
     * Constructs [CustomExoPlayer] and initializes [Player] instance
     * @param context The context.
     * @param playerView Display the player view.
     */
    constructor(context: Context?, playerView: PlayerView?) : this() {
        if (context == null || playerView == null) return
        initializePlayer(context, playerView)
    }

    private fun initializePlayer(context: Context, playerView: PlayerView) {
        // Keeps an existing player, so repeated calls never build a second ExoPlayer.
        if (player != null) return
        buildExoPlayer(context)
        playerView.player = player
    }

    private fun initializeLecturePlayerFromService(context: Context) {
        if (player != null) return
        buildExoPlayer(context)

    }

    /**
     * Creates instance of ExoPlayer and initialize other dependencies like [DefaultRenderersFactory]
     *
     * [DefaultRenderersFactory.setEnableDecoderFallback] is explicitly set to true, this enables to falls back to other
     * decoders when device failed to execute specific decoder
     */
    private fun buildExoPlayer(context: Context) {
        val renderersFactory = DefaultRenderersFactory(context).setEnableDecoderFallback(true)
        // The seek forward and back buttons each move by 10 seconds.
        player = ExoPlayer.Builder(context, renderersFactory)
            .setSeekForwardIncrementMs(10000L)
            .setSeekBackIncrementMs(10000L)
            .build()
    }

    fun loadPlayer(
        context: Context?,
        filePathWithoutExtension: String,
        mediaType: String,
        playerView: PlayerView?,
        startPlaying: Boolean,
        playbackPosition: Long
    ) {
        if (context == null || playerView == null) return
        if (player == null) {
            initializePlayer(context, playerView)
        }
        // This must run before playMedia, because it sets the base path and the format list that
        // playMedia reads.
        setMediaFileWithoutExtension(filePathWithoutExtension, mediaType)
        currentFormatIndex = 0

        player?.apply {
            // Seeking before any media item is set works only because playMedia sets the item with
            // resetPosition = false.
            playWhenReady = startPlaying
            seekTo(playbackPosition)
            addListener(defaultEventListener)
        }
        // mediaFormats is filled only for "video". For audio or image it keeps its earlier value,
        // which is empty by default, so nothing plays.
        mediaFormats.getOrNull(currentFormatIndex)?.let { playMedia(it) }
    }

    /**
     * Calls [playMediaWithSubtitle] method for playing video with passed file specific [Uri]
     *
     * @param mediaFilePathUri specific file [Uri] for playing it in exoplayer
     * @param startPlaying used for passing playing start state
     * @param playbackPosition used for passing playback position, used to passing
     * playback position to exoplayer, play media content after passed playbackPosition
     * @param subtitleFilePath specific subtitle file path for playing it in exoplayer
     * @param loadLocal pass local file existence
     * @param mediaItem Instance of MediaItem class. It is used to attach the subtitle to the media item
     */
    fun loadPlayerFromService(
        mediaFilePathUri: Uri?,
        startPlaying: Boolean,
        playbackPosition: Long,
        subtitleFilePath: String?,
        loadLocal: Boolean,
        mediaItem: MediaItem?
    ) {
        // A null mediaItem returns before any state changes, even when no subtitle is used and
        // mediaItem would not be needed.
        mediaItem ?: return
        this.uri = mediaFilePathUri
        this.subtitleFilePathWithExtension = subtitleFilePath
        player?.playWhenReady = startPlaying
        playMediaWithSubtitle(mediaFilePathUri, loadLocal, playbackPosition, mediaItem)
    }

    private fun playMedia(extension: String) {
        val dataSourceFactory = DefaultHttpDataSource.Factory()

        // The extension is appended directly, e.g. base "…/lecture1" and ".mp4" give
        // "…/lecture1.mp4".
        val mediaItem = MediaItem.Builder().setUri(Uri.parse(mediaFilePathWithExtension + extension)).build()

        val mediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        player?.apply {
            // resetPosition = false keeps the position from the earlier seek, and across fallback
            // retries, instead of starting from 0.
            setMediaItem(mediaSource.mediaItem, /* resetPosition= */ false)
            prepare()
        }
    }

    fun seekTo(timeMillis: Int) {
        // Negative times are clamped to 0.
        val position = timeMillis.coerceAtLeast(0).toLong()
        player?.seekTo(position)
    }

    /**
     * Inserts subtitle into media and plays the combined media
     * @param filePathUri specific file [Uri] for playing it in exoplayer
     * @param loadLocal localFile existence
     * @param playbackPosition used to passing playback position to exoplayer,
     * play media content after passed playbackPosition
     * @param subTitleFileMediaItem Instance of MediaItem class. It is used to attach the subtitle to the media item
     * or media source
     */
    private fun playMediaWithSubtitle(
        filePathUri: Uri?,
        loadLocal: Boolean,
        playbackPosition: Long,
        subTitleFileMediaItem: MediaItem
    ) {
        player?.apply {
            // With a subtitle path, the caller's mediaItem is played as given. Otherwise a
            // progressive source is built from filePathUri and the mediaItem is ignored.
            if (subtitleFilePathWithExtension != null) {
                this@apply.setMediaItem(subTitleFileMediaItem)
                // playbackPosition is in seconds here, e.g. 90 becomes 90000 ms. In loadPlayer it
                // is passed through unchanged.
                seekTo(playbackPosition * 1000)
                prepare()
            } else {
                val mediaSource = buildMediaSource(filePathUri, loadLocal)
                setMediaItem(
                    mediaSource.mediaItem
                )
                // Set the start position and prepare the player.
                seekTo(playbackPosition * 1000)
                prepare()
            }
        }
    }

    fun releasePlayer() {
        player?.apply {
            // The listener is removed before release so a late error cannot trigger a fallback on
            // a released player.
            removeListener(defaultEventListener)
            release()
        }
        // Clearing player lets initializePlayer build a new one later and turns the other calls
        // into no-ops.
        player = null
    }

    private fun buildMediaSource(uri: Uri?, loadLocal: Boolean): MediaSource {
        // The user agent only tells local loads apart from remote ones. Both go through
        // DefaultHttpDataSource.
        val userAgent = if (loadLocal) "Exoplayer-local" else "myExoPlayer"

        val mediaItem = MediaItem.Builder()
            .setUri(uri)
            .build()

        val mediaSource = ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory().setUserAgent(userAgent))
            .createMediaSource(mediaItem)
        return mediaSource
    }

    private fun setMediaFileWithoutExtension(filePathWithoutExtension: String, mediaType: String) {
        mediaFilePathWithExtension = filePathWithoutExtension
        // Matching ignores case. An unknown type leaves mediaType and mediaFormats unchanged, but
        // the path is still replaced.
        when (mediaType.lowercase(Locale.getDefault())) {
            "audio" -> this.mediaType = AUDIO_TYPE
            "image" -> this.mediaType = IMAGE_TYPE
            "video" -> {
                this.mediaFormats = listOf(
                    ".mp4",
                    ".mov",
                    ".ogg"
                )

                this.mediaType = VIDEO_TYPE
            }
        }
    }

    /**
     * Makes the player view fullscreen.
     * @param makeFullScreen if user click on full screen image button
     * @param playerView Display the player view.
     */
    fun makeFullScreen(makeFullScreen: Boolean, playerView: PlayerView?) {
        if (playerView == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // If the view's context is not an Activity, this returns before the button text and
            // controller timeout are updated.
            val window = (playerView.context as? Activity)?.window ?: return
            updateFullscreenUsingInsetsController(window, makeFullScreen)
        } else {
            updateFullScreenLegacy(makeFullScreen, playerView)
        }

        // These are icon-font strings shown in a TextView, not drawables.
        val drawable = if (makeFullScreen) R.string.fa_compress else R.string.fa_expand
        playerView.findViewById<TextView>(R.id.fullScreen)?.setText(drawable)
        // The timeout is in milliseconds, so the controls hide after 7 seconds.
        playerView.controllerShowTimeoutMs = CONTROLLER_TIMEOUT_DURATION

    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun updateFullscreenUsingInsetsController(window: Window, makeFullScreen: Boolean) {
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // In fullscreen, a swipe shows the bars only for a moment, and they hide again.
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (makeFullScreen) {
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            insetsController.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    private fun updateFullScreenLegacy(makeFullScreen: Boolean, playerView: PlayerView) {
        // Used below API 30, where the insets controller path is skipped.
        @Suppress("DEPRECATION")
        playerView.systemUiVisibility = if (makeFullScreen)
                        View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        else View.SYSTEM_UI_FLAG_VISIBLE
    }

    /**
     * Changes the playback speed of the media content.
     * @param speedIndex index of speed
     * @see QbankEnumsKotlin.VideoSpeedEnums.getVideoSpeedByIndex
     */
    fun setSpeed(speedIndex: Int) {
        // The second argument is pitch, and 1.0 keeps the pitch unchanged while the speed changes.
        player?.playbackParameters = PlaybackParameters(
            QbankEnumsKotlin.VideoSpeedEnums.getVideoSpeedByIndex(speedIndex),
            1.0f
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in Creator.createFromParcel field for field.
     * Reordering either side mixes up the values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The player cannot be parceled, so null is written in its place and is read back as null.
        dest.writeValue(null)
        dest.writeStringList(mediaFormats)
        dest.writeInt(currentFormatIndex)
        dest.writeByte(mediaType)
        dest.writeParcelable(uri, flags)
        dest.writeString(mediaFilePathWithExtension)
        dest.writeString(subtitleFilePathWithExtension)
    }

    class Creator : Parcelable.Creator<CustomExoPlayer> {
        override fun createFromParcel(parcel: Parcel): CustomExoPlayer {
            // The !! holds because writeToParcel always writes a non-null list.
            return CustomExoPlayer(
                parcel.readValue(CustomExoPlayer::class.java.classLoader) as Player?,
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readByte(),
                parcel.readParcelable(CustomExoPlayer::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CustomExoPlayer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Milliseconds.
         */
        const val CONTROLLER_TIMEOUT_DURATION = 7000
        private const val VIDEO_TYPE: Byte = 1
        private const val AUDIO_TYPE: Byte = 2
        private const val IMAGE_TYPE: Byte = 3

        @JvmField
        val CREATOR: Parcelable.Creator<CustomExoPlayer> = Creator()
    }
}
