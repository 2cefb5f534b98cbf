/*
 * Bridges a media playback service to Compose UI state and a sound-mark repository. The current
 * book and playback state come from the injected service connection, and getters turn them into
 * flags, a progress fraction and formatted times. A coroutine started in init refreshes the
 * position every second, and a second one saves the last position when playback resets or fails.
 * Transport calls go straight to the connection's transport controls. Sound-mark add, remove and
 * list calls collect repository flows into two ViewState StateFlows, and a successful removal
 * reloads the list. Init also prints the download manager's completed downloads to standard
 * output.
 */
package com.dormeno.bookstore.media

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.palette.graphics.Palette
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.model.SoundMark
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.SoundMarkRepository
import com.dormeno.bookstore.utils.formatTime
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class PlayerViewModel @Inject constructor(
    private val serviceConnection: MediaPlayerServiceConnection,
    val soundMarkRepository: SoundMarkRepository,
    private val mDownloadManager: DownloadManager
) : ViewModel() {

    // Observed by the UI: the current book, the full-screen flag and the playback progress.
    val currentPlayingBook = serviceConnection.currentPlayingBook
    /**
     * Private Compose states back the delegated public vars, so reads of showPlayerFullScreen or
     * currentPlaybackPosition during composition cause recomposition when they change.
     */
    private val showPlayerFullScreenState = mutableStateOf(false)
    private val currentPlaybackPositionState = mutableStateOf(0L)
    var showPlayerFullScreen by showPlayerFullScreenState
    var currentPlaybackPosition by currentPlaybackPositionState
    val isConnected = serviceConnection.isConnected
    val playbackState = serviceConnection.playbackState

    private val state = MutableStateFlow(serviceConnection.playbackState)

    private val addSoundDialogStateState = mutableStateOf(false)
    private val soundMarkTitleState = mutableStateOf("")
    var addSoundDialogState by addSoundDialogStateState
    var soundMarkTitle by soundMarkTitleState

    /**
     * Add and remove both write this one flow, so an observer cannot tell from a Loading, Success
     * or Error value which of the two operations produced it.
     */
    var addOrRemoveSoundMarkStateFlow = MutableStateFlow<ViewState<Unit>>(ViewState.Init)
    var soundMarkListStateFlow = MutableStateFlow<ViewState<List<SoundMark>>>(ViewState.Init)

    /**
     * True only in STATE_PLAYING or STATE_BUFFERING; a null playback state gives null, which the
     * == true check turns into false.
     */
    val isPlaying: Boolean
        get() = playbackState.value?.let {
            it.state in arrayOf(
                PlaybackStateCompat.STATE_PLAYING,
                PlaybackStateCompat.STATE_BUFFERING
            )
        } == true

    /**
     * Like isPlaying but also counts STATE_PAUSED; playBook uses it to decide whether a book keeps
     * its place.
     */
    val isPrepared: Boolean
        get() = playbackState.value?.let {
            it.state in arrayOf(
                PlaybackStateCompat.STATE_PLAYING,
                PlaybackStateCompat.STATE_BUFFERING,
                PlaybackStateCompat.STATE_PAUSED
            )
        } == true

    /**
     * Example: at 30000 ms into a 120000 ms episode, the result is 0.25. A duration of zero or
     * less, as before the service reports one, gives 0f instead of dividing by zero.
     */
    val currentEpisodeProgress: Float
        get() = if (currentEpisodeDuration > 0) {
            currentPlaybackPosition.toFloat() / currentEpisodeDuration.toFloat()
        } else {
            0f
        }
    val currentPlaybackFormattedPosition: String get() = formatLong(currentPlaybackPosition)
    val currentEpisodeFormattedDuration: String get() = formatLong(currentEpisodeDuration)
    /**
     * Read from MediaPlayerService on each access rather than from playbackState, so the progress
     * and formatted duration are recomputed on every read.
     */
    val currentEpisodeDuration: Long get() = MediaPlayerService.getCurrentDuration()

    init {
        // This coroutine never returns by itself; it ends only when viewModelScope is cancelled as
        // the view model is cleared.
        viewModelScope.launch {
            updateCurrentPlaybackPosition()
        }

        // Each cursor is closed once read.
        System.out.println("mDownloadManager downloadIndex C " + mDownloadManager.downloadIndex.getDownloads().use { it.count })

        for (i in 0..mDownloadManager.downloadIndex.getDownloads(Download.STATE_COMPLETED).use { it.count }) {
            mDownloadManager.downloadIndex.getDownloads(Download.STATE_COMPLETED).use { it.moveToPosition(i) }
            System.out.println("mDownloadManager downloadIndex " + mDownloadManager.downloadIndex.getDownloads(Download.STATE_COMPLETED).use { it.count })
            System.out.println("mDownloadManager downloadIndex " + i + " " + mDownloadManager.downloadIndex.getDownloads(Download.STATE_COMPLETED).use { it.position })
        }

        // Walks the completed downloads with one cursor and prints each download with its request
        // URI path, full URI and id.
        mDownloadManager.downloadIndex.getDownloads(Download.STATE_COMPLETED).use { instance ->
        while (instance.moveToNext()) {
            System.out.println("mDownloadManager download " + instance.download)
            System.out.println("mDownloadManager download " + instance.download.request.uri.path)
            System.out.println("mDownloadManager download " + instance.download.request.uri)
            System.out.println("mDownloadManager download " + instance.download.request.id)
        }
        }

        // Save the last position of the current book when playback resets or fails.
        viewModelScope.launch {
            // Runs in its own coroutine because collect suspends for as long as the scope lives.
            // The saved position is the value last written by the one-second refresh loop, so it
            // can be up to about a second old.
            playbackState.collect {
                if(it!=null && (it.state== PlaybackStateCompat.STATE_ERROR
                            || it.state== PlaybackStateCompat.STATE_NONE)
                ){
                    // Here it is the book's id, which shadows the outer playback state.
                    currentPlayingBook.value?.id?.let {
                        soundMarkRepository.saveLastPosition(it,currentPlaybackPosition)
                    }
                }
            }
        }
    }

    fun playBook(episodes: List<Book>, currentEpisode: Book) {
        // A book that is playing or paused keeps its place; a new or stopped one starts from its
        // saved last position.
        val keepsPlace = currentEpisode.id == currentPlayingBook.value?.id && isPrepared
        // keepsPlace is computed before this call, so it reflects the state as playBook was
        // entered.
        serviceConnection.play(episodes)

        // Example: tapping the current book while it plays pauses it; tapping it while it is
        // paused resumes it, and keepsPlace is true, so no seek follows.
        if (currentEpisode.id == currentPlayingBook.value?.id) {
            if (isPlaying) {
                serviceConnection.transportControls.pause()
            } else {
                serviceConnection.transportControls.play()
            }
        } else {
            serviceConnection.transportControls.playFromMediaId(currentEpisode.id, null)
        }
        // Example: a different book starts with playFromMediaId and then seeks to its saved
        // position. The same book in STATE_STOPPED is not prepared, so it is played and also
        // sought to its saved position.
        if (!keepsPlace) seekTo(soundMarkRepository.getLastPosition(currentEpisode.id))
    }

    fun play() {
        serviceConnection.transportControls.play()
    }

    fun pause() {
        serviceConnection.transportControls.pause()
    }

    /**
     * Pauses while playing or buffering. Otherwise it plays only when the actions include
     * ACTION_PLAY, or include ACTION_PLAY_PAUSE while paused. Because && binds tighter than ||,
     * ACTION_PLAY alone is enough. A null state does nothing.
     */
    fun togglePlaybackState() {
        if (playbackState.value?.let {
                it.state in arrayOf(
                    PlaybackStateCompat.STATE_PLAYING,
                    PlaybackStateCompat.STATE_BUFFERING
                )
            } == true
        ) {
            serviceConnection.transportControls.pause()
        } else if (playbackState.value?.let {
                it.actions and (PlaybackStateCompat.ACTION_PLAY) != 0L ||
                    (it.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L
                    && it.state == PlaybackStateCompat.STATE_PAUSED
            } == true
        ) {
            serviceConnection.transportControls.play()
        }
    }

    fun stopPlayback() {
        serviceConnection.transportControls.stop()
    }

    fun calculateColorPalette(drawable: Drawable, onFinished: ((Color) -> Unit)) {
        // The cast throws for any drawable that is not a BitmapDrawable. The copy gives Palette a
        // mutable ARGB_8888 bitmap.
        val bmp = (drawable as BitmapDrawable).bitmap.copy(
            Bitmap.Config.ARGB_8888, true
        );
        // The listener form of generate works asynchronously, so onFinished runs after this method
        // has returned.
        Palette.from(bmp).generate { palette ->
            palette.let {
                // onFinished is called only when a dark vibrant swatch is found; otherwise it is
                // never called.
                it?.darkVibrantSwatch?.rgb?.let { rgb ->
                    onFinished(Color(rgb))
                }
            }
        }

    }

    fun fastForward() {
        serviceConnection.fastForward()
    }

    fun rewind() {
        serviceConnection.rewind()
    }

    fun seekToFraction(value: Float) {
        // Example: a 200000 ms episode and a value of 0.5 seek to 100000 ms; fractional
        // milliseconds are truncated by toLong.
        serviceConnection.transportControls.seekTo((currentEpisodeDuration * value).toLong())
    }

    fun seekTo(value: Long) {
        serviceConnection.transportControls.seekTo(value)
    }

    // Refreshes the current playback position once per second.
    private suspend fun updateCurrentPlaybackPosition() {
        // The service reports a position only at its last update, so while playing the value is
        // extrapolated. Example: position 10000, 2500 ms elapsed since the update and speed 1.5
        // give 10000 + 3750 = 13750. In any other state the reported position is used as is.
        val currentPosition: Long? = playbackState.value?.let { state ->
            if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                val timeDiff = SystemClock.elapsedRealtime() - state.lastPositionUpdateTime
                (state.position + (timeDiff * state.playbackSpeed)).toLong()
            } else {
                state.position
            }
        }
        // Writing only on change avoids storing an equal value into the Compose state every
        // second.
        if (currentPosition != null && currentPlaybackPosition != currentPosition) {
            currentPlaybackPosition = currentPosition
        }
        delay(1000L)
        // The loop continues by calling itself after the delay and stops only on cancellation.
        updateCurrentPlaybackPosition()
    }

    fun addSoundBookMark() {
        // Nothing is sent without a non-empty title and a current book, but the title and dialog
        // are still reset below.
        if (soundMarkTitle.isNotEmpty() && currentPlayingBook.value != null) {
            viewModelScope.launch {

                // The position is sent as an Int number of milliseconds.
                soundMarkRepository.addSoundMark(
                    currentPlayingBook.value!!.id,
                    soundMarkTitle,
                    currentPlaybackPosition.toInt()

                ).onStart {
                    addOrRemoveSoundMarkStateFlow.value = ViewState.Loading
                }.collect { response ->

                    when (response) {
                        is NetworkResponse.Success -> {
                            addOrRemoveSoundMarkStateFlow.value = ViewState.Success(Unit)
                        }
                        else -> {
                            // Every non-success response becomes an Error with an empty message.
                            addOrRemoveSoundMarkStateFlow.value = ViewState.Error("")
                        }
                    }
                }

            }
        }
        soundMarkTitle = ""
        addSoundDialogState = false
    }

    fun removeSoundBookMark(id: String) {
        viewModelScope.launch {
            soundMarkRepository.removeSoundMark(
                id
            ).onStart {
                addOrRemoveSoundMarkStateFlow.value = ViewState.Loading
            }.collect { response ->

                when (response) {
                    is NetworkResponse.Success -> {
                        addOrRemoveSoundMarkStateFlow.value = ViewState.Success(Unit)
                        // The list is reloaded for the book that is playing now, so the shown
                        // marks reflect the removal.
                        getSoundBookMarks()
                    }
                    else -> {
                        addOrRemoveSoundMarkStateFlow.value = ViewState.Error("")
                    }
                }
            }
        }
    }

    fun getSoundBookMarks() {
        viewModelScope.launch {
            // With no current book the coroutine does nothing, and soundMarkListStateFlow keeps
            // its previous value.
            currentPlayingBook.value?.let {
                soundMarkRepository.getSoundMarkList(
                    it.id
                ).onStart {
                    soundMarkListStateFlow.value = ViewState.Loading
                }.collect { response ->

                    when (response) {
                        is NetworkResponse.Success -> {
                            // Sorted ascending by currentTime, so marks appear in playback order.
                            soundMarkListStateFlow.value = ViewState.Success(
                                response.body.innerData.sortedBy { it.currentTime }
                            )
                        }
                        is NetworkResponse.ApiError -> {
                            // API errors carry an empty message, while network and unknown errors
                            // carry their kind as the message.
                            soundMarkListStateFlow.value = ViewState.Error("")
                        }
                        is NetworkResponse.NetworkError -> {
                            soundMarkListStateFlow.value = ViewState.Error("NetworkError")
                        }
                        is NetworkResponse.UnknownError -> {
                            soundMarkListStateFlow.value = ViewState.Error("UnknownError")
                        }
                    }
                }
            }
        }
    }

    private fun formatLong(position: Long): String {
        // A length of time, not a time of day: "mm:ss", or "h:mm:ss" from one hour up.
        return formatTime(position)
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope, and with it the position loop and the state collector, is cancelled as
        // the view model is cleared; this call also unsubscribes from the connection.
        serviceConnection.unsubscribe("TUVESUFfUk9PVF9JRA", object :
            MediaBrowserCompat.SubscriptionCallback() {}
        )
    }
}
