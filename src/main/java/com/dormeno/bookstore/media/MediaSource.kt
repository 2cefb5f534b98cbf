/*
 * Turns a list of books into media metadata and then into two forms: a concatenated ExoPlayer
 * source for playback and playable browser items for listing. setBooks is the only writer of the
 * lists. It moves the state through INITIALIZING to INITIALIZED, and the state setter calls each
 * queued ready listener when INITIALIZED or ERROR is set. whenReady either queues a listener while
 * the state is CREATED or INITIALIZING or calls it at once. refresh drops queued listeners and
 * returns to CREATED, so later callers wait for the next setBooks.
 */
package com.dormeno.bookstore.media

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.dormeno.bookstore.data.model.Book
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Source of [MediaMetadataCompat] objects created from a list of [Book]s.
 */
@Singleton
class MediaSource @Inject constructor() {
    /**
     * Same order as books, one entry per book, so a playlist index maps back to a book by
     * position.
     */
    var mediaMetadataBooks = listOf<MediaMetadataCompat>()

    var books: List<Book> = emptyList()
        private set

    /**
     * Listeners stay in this list after being called; only refresh empties it.
     */
    private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()

    private var state: MusicSourceState = MusicSourceState.CREATED
        set(value) {
            // Only the two final states notify listeners; each listener gets true for INITIALIZED
            // and false for ERROR.
            if (value == MusicSourceState.INITIALIZED || value == MusicSourceState.ERROR) {
                synchronized(onReadyListeners) {
                    field = value
                    onReadyListeners.forEach { listener ->
                        listener(isReady())
                    }
                }
            } else {
                field = value
            }
        }

    private fun isReady(): Boolean {
        return state == MusicSourceState.INITIALIZED
    }

    fun setBooks(data: List<Book>) {
        // Set before the lists change, so whenReady calls made meanwhile are queued rather than
        // served at once.
        state = MusicSourceState.INITIALIZING
        books = data
        // Duration is stored as 0, and the book name fills both title and display subtitle.
        mediaMetadataBooks = data.map { book ->
            MediaMetadataCompat.Builder()
                .putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    book.id
                )
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, book.author)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, book.audioPath)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, book.imagePath)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, book.name)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, book.name)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
                .build()
        }
        // Runs every queued listener with true.
        state = MusicSourceState.INITIALIZED
    }


    fun asMediaSource(dataSourceFactory: DataSource.Factory): ConcatenatingMediaSource {
        val concatenatingMediaSource = ConcatenatingMediaSource()

        // Each book's audioPath is parsed as a URI and wrapped in a ProgressiveMediaSource from
        // the given factory, appended in list order; an empty list gives an empty concatenation.
        mediaMetadataBooks.forEach { mediaMetadata ->
            val uri = Uri.parse(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
            val mediaItem = MediaItem.fromUri(uri)
            val mediaSource: ProgressiveMediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)
            concatenatingMediaSource.addMediaSource(mediaSource)
        }

        return concatenatingMediaSource
    }

    /**
     * Builds browser items from each metadata's description, carrying the id, title, subtitle,
     * icon and media URIs set in setBooks; every item is FLAG_PLAYABLE, none browsable.
     */
    fun asMediaItems() = mediaMetadataBooks.map { mediaMetadataCompat ->
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(mediaMetadataCompat.description.mediaId)
            .setTitle(mediaMetadataCompat.description.title)
            .setSubtitle(mediaMetadataCompat.description.subtitle)
            .setIconUri(mediaMetadataCompat.description.iconUri)
            .setMediaUri(mediaMetadataCompat.description.mediaUri)
            .build()
        MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }.toMutableList()

    /**
     * Invokes [listener] right away if the source has finished initializing and
     * returns true; otherwise queues it in [onReadyListeners] and returns false.
     */
    fun whenReady(listener: (Boolean) -> Unit): Boolean {
        return if (state == MusicSourceState.CREATED || state == MusicSourceState.INITIALIZING) {
            onReadyListeners += listener
            false
        } else {
            // Runs on the caller's thread; the true result tells the caller the listener has
            // already run.
            listener(isReady())
            true
        }
    }

    /**
     * Clears the pending listeners and resets the state to
     * [MusicSourceState.CREATED].
     */
    fun refresh() {
        // Cleared first so listeners added before the reset are never called by the next setBooks.
        onReadyListeners.clear()
        state = MusicSourceState.CREATED
    }
}
