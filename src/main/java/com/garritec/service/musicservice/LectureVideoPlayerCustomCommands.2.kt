package com.garritec.service.musicservice

import androidx.media3.session.CommandButton
import androidx.media3.session.SessionCommand
import com.garritec.R

/**
 * Enum-based custom commands for lecture video player media session
 * Provides type-safe access to custom action commands with associated icons
 * 
 * @param displayName Human-readable command name
 * @param customAction Action identifier for MediaSession command handling
 * @param iconResId Drawable resource ID for the command button icon
 * @param disabledIconResId Drawable resource ID for disabled state (optional)
 */
enum class LectureVideoPlayerCustomCommands(
    val displayName: String,
    val customAction: String,
    val iconResId : Int,
    val disabledIconResId : Int = iconResId
) {
    /**
     * Command for playing the previous lecture in the current set
     */
    PLAY_PREVIOUS_VIDEO(
        "Play Previous Video",
        "PLAY_PREVIOUS_LECTURE_VIDEO",
        R.drawable.media_icon_previous,
        R.drawable.media_icon_previous_disabled
    ),
    
    /**
     * Command for playing the next lecture in the current set
     */
    PLAY_NEXT_VIDEO(
        "Play Next Video",
        "PLAY_NEXT_LECTURE_VIDEO",
        R.drawable.media_icon_next,
        R.drawable.media_icon_next_disabled
    ),

    /**
     * Command for pausing the video during playback
     */
    PAUSE(
        "Pause Video",
        "PAUSE_LECTURE_VIDEO",
        R.drawable.media3_icon_pause
    ),

    /**
     * Command for resuming the video
     */
    RESUME(
        "Resume Video",
        "RESUME_LECTURE_VIDEO",
        R.drawable.media3_icon_play
    );



    /**
     * Returns true if this command requires notification bar rebuild
     */
    val shouldRebuildNotificationBar: Boolean get() = listOf(PAUSE, RESUME).contains(this)

    /**
     * Tracks the enabled/disabled state of this command
     * Used to determine which icon to show
     */
    private var isEnabled: Boolean = true

    /**
     * Returns the CommandButton with the appropriate icon based on enabled state
     */
    val commandButton: CommandButton get() = if (isEnabled) enabledCommandButton else disabledCommandButton

    /**
     * CommandButton with enabled state icon
     */
    private val enabledCommandButton by lazy { buildCommandButton(displayName, customAction, iconResId) }

    /**
     * CommandButton with disabled state icon
     */
    private val disabledCommandButton by lazy { buildCommandButton(displayName, customAction, disabledIconResId) }

    /**
     * isEnabled lives on the enum constants, so it is one shared state for the whole process. The
     * enabled and disabled buttons are each built once, lazily, and then reused.
     */
    companion object {
        /**
         * Updates the enabled state of navigation buttons
         * @param hasPrev Whether there is a previous lecture available
         * @param hasNext Whether there is a next lecture available
         */
        fun updateNavigationEnabledState(hasPrev: Boolean, hasNext: Boolean) {
            // This changes which button commandButton returns for every caller, including later
            // getMediaNavigationCommandButtons calls.
            PLAY_PREVIOUS_VIDEO.isEnabled = hasPrev
            PLAY_NEXT_VIDEO.isEnabled = hasNext
        }
        /**
         * List of commands that are considered media navigation controls
         */
        private val mediaNavigationCommands = listOf(
            PLAY_PREVIOUS_VIDEO,
            PLAY_NEXT_VIDEO
        )

        /**
         * Returns list of all media navigation command buttons
         */
        fun getMediaNavigationCommandButtons() = mediaNavigationCommands.map { it.commandButton }
        /**
         * Returns list of all media navigation SessionCommands
         */
        fun getMediaNavigationSessionCommands() =
            mediaNavigationCommands.mapNotNull { it.commandButton.sessionCommand }
        /**
         * Returns list of all available custom command actions
         */
        fun getAllMediaControlsCustomActions() = entries.map { it.customAction }

        /**
         * The order is previous, play-state, next. Only one of PAUSE and RESUME is present: PAUSE
         * while playing, RESUME otherwise.
         */
        fun getMediaControlsCustomCommandByPlaying(isPlaying: Boolean) = listOf(
            PLAY_PREVIOUS_VIDEO,
            if (isPlaying) PAUSE else RESUME,
            PLAY_NEXT_VIDEO
        )
    }
}
