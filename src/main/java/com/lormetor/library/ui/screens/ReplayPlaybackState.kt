package com.lormetor.library.ui.screens

/** Replay playback state. */
internal enum class ReplayPlaybackState {
    /**
     * The three phases a replay can be in.
     */
    SHOWING_COMPLETE,
    PLAYING,
    PAUSED,
}
