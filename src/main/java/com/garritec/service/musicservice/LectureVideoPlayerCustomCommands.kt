/*
 * Defines the lecture player's custom media-session commands (previous, next, pause and resume),
 * each paired with a CommandButton. The navigation buttons carry a boolean in their command extras
 * telling whether a neighbouring video exists. updateNavigationEnabledState replaces them with
 * rebuilt buttons, and the companion's list getters read the current buttons, so they reflect the
 * latest update.
 */
package com.garritec.service.musicservice

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.media3.session.CommandButton
import androidx.media3.session.SessionCommand
import com.garritec.R

/**
 * These action strings double as each button's SessionCommand action, so an incoming command can
 * be matched back to its entry by customAction.
 */
internal const val PLAY_PREVIOUS_VIDEO_COMMAND_ID = "PLAY_PREVIOUS_LECTURE_VIDEO"
internal const val PLAY_NEXT_VIDEO_COMMAND_ID = "PLAY_NEXT_LECTURE_VIDEO"
internal const val PAUSE_VIDEO_COMMAND_ID = "PAUSE_LECTURE_VIDEO"
internal const val RESUME_VIDEO_COMMAND_ID = "RESUME_LECTURE_VIDEO"
internal const val GET_PLAYER_COMMAND_ID = "GET_PLAYER"
internal const val UPDATE_NAVIGATION_STATE_COMMAND_ID = "UPDATE_VIDEO_NAVIGATION_STATE"
internal const val EXO_PLAYER_BUNDLE_KEY = "EXO_PLAYER"
internal const val HAS_NEXT_VIDEO_BUNDLE_KEY = "HAS_NEXT_VIDEO"
internal const val HAS_PREVIOUS_VIDEO_BUNDLE_KEY = "HAS_PREVIOUS_VIDEO"

internal enum class LectureVideoPlayerCustomCommands(val customAction: String, commandButton: CommandButton, val shouldRebuildNotificationBar: Boolean) {

    /**
     * Both navigation entries start with their HAS_ flag set to false in the extras until
     * updateNavigationEnabledState runs. Only PAUSE and RESUME set shouldRebuildNotificationBar.
     */
    PLAY_PREVIOUS_VIDEO(
        PLAY_PREVIOUS_VIDEO_COMMAND_ID,
        buildCommandButton("Play Previous Video", PLAY_PREVIOUS_VIDEO_COMMAND_ID, R.drawable.video_prev, bundleOf(HAS_PREVIOUS_VIDEO_BUNDLE_KEY to false)),
        shouldRebuildNotificationBar = false
    ),
    PLAY_NEXT_VIDEO(
        PLAY_NEXT_VIDEO_COMMAND_ID,
        buildCommandButton("Play Next Video", PLAY_NEXT_VIDEO_COMMAND_ID, R.drawable.video_next, bundleOf(HAS_NEXT_VIDEO_BUNDLE_KEY to false)),
        shouldRebuildNotificationBar = false
    ),
    PAUSE(PAUSE_VIDEO_COMMAND_ID, buildCommandButton("", PAUSE_VIDEO_COMMAND_ID, R.drawable.exo_icon_pause), shouldRebuildNotificationBar = true),
    RESUME(RESUME_VIDEO_COMMAND_ID, buildCommandButton("", RESUME_VIDEO_COMMAND_ID, R.drawable.exo_icon_play), shouldRebuildNotificationBar = true)

    ;

    // CommandButton is immutable, so navigation state changes replace the button
    var commandButton: CommandButton = commandButton
        private set

    companion object {
        // region Media Navigation Command Button
        val mediaNavigationCommandButtons: List<CommandButton>
            get() = listOf(PLAY_PREVIOUS_VIDEO, PLAY_NEXT_VIDEO).map { it.commandButton }

        /**
         * The order here is next then previous, the reverse of mediaNavigationCommandButtons. The
         * !! holds because buildCommandButton always sets a session command.
         */
        val mediaNavigationSessionCommands: List<SessionCommand>
            get() = listOf(PLAY_NEXT_VIDEO, PLAY_PREVIOUS_VIDEO).map { it.commandButton.sessionCommand!! }
        // endregion

        // region Media Controls Command Button
        val allMediaControlsCustomActions: List<String>
            get() = listOf(PAUSE, RESUME).map { it.customAction }

        /**
         * Rebuilds both buttons and keeps their display names. For example, (true, false) gives
         * the enabled previous icon, the disabled forward icon and HAS_NEXT_VIDEO false in the
         * next button's extras.
         */
        fun updateNavigationEnabledState(isPreviousItemEnabled: Boolean, isNextItemEnabled: Boolean) {
            PLAY_NEXT_VIDEO.commandButton = buildCommandButton(
                PLAY_NEXT_VIDEO.commandButton.displayName.toString(),
                PLAY_NEXT_VIDEO_COMMAND_ID,
                getIconResIdByImportanceState(isNextItemEnabled),
                bundleOf(HAS_NEXT_VIDEO_BUNDLE_KEY to isNextItemEnabled)
            )
            PLAY_PREVIOUS_VIDEO.commandButton = buildCommandButton(
                PLAY_PREVIOUS_VIDEO.commandButton.displayName.toString(),
                PLAY_PREVIOUS_VIDEO_COMMAND_ID,
                if (isPreviousItemEnabled) R.drawable.media_icon_previous else R.drawable.media_icon_previous_disabled,
                bundleOf(HAS_PREVIOUS_VIDEO_BUNDLE_KEY to isPreviousItemEnabled)
            )
        }

        /**
         * Returns the notification controls in the order previous, toggle, next. The toggle is
         * PAUSE while playing and RESUME otherwise.
         */
        fun getMediaControlsCustomCommandByPlaying(isPlaying: Boolean): List<LectureVideoPlayerCustomCommands> = listOf(PLAY_PREVIOUS_VIDEO, if (isPlaying) PAUSE else RESUME, PLAY_NEXT_VIDEO)

        private fun getIconResIdByImportanceState(isImportant: Boolean): Int =
            if (isImportant) {
                R.drawable.vector_drawable_forward_selected_icon
            } else {
                R.drawable.vector_drawable_forward_disable_icon
            }

        // endregion
    }
}

/**
 * Starts from ICON_UNDEFINED and sets a custom drawable, so the picture comes from the app's
 * resources. Callers that pass no extras get Bundle.EMPTY.
 */
private fun buildCommandButton(displayName: String, customAction: String, @DrawableRes iconResId: Int, extras: Bundle = Bundle.EMPTY): CommandButton = CommandButton.Builder(CommandButton.ICON_UNDEFINED).setDisplayName(displayName).setSessionCommand(SessionCommand(customAction, extras)).setCustomIconResId(iconResId).build()
