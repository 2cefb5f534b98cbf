package com.dormeno.bookstore.media

/**
 * Initialization states of a [MediaSource].
 */
enum class MusicSourceState {
    /**
     * CREATED and INITIALIZING make whenReady queue the listener; INITIALIZED and ERROR make it
     * call back at once.
     */
    CREATED,
    INITIALIZING,
    INITIALIZED,
    ERROR
}
