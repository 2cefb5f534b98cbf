package com.dormeno.bookstore.reader

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.dormeno.bookstore.data.model.Book
import java.net.URL
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset

/**
 * Opens a publication in ReaderActivity. The input is what MainViewModel.openBook hands to its
 * callback. An opened Publication cannot travel in an Intent, so the input stays in this process
 * and the Intent carries only its key.
 */
class ReaderContract : ActivityResultContract<ReaderContract.Input, ReaderContract.Output>() {

    /**
     * @param url The base URL the local server gives the publication's resources.
     */
    data class Input(
        val asset: FileAsset,
        val book: Book,
        val publication: Publication,
        val url: URL
    )

    /**
     * Given back whenever the reader closes.
     */
    class Output

    override fun createIntent(context: Context, input: Input): Intent {
        val key = UUID.randomUUID().toString()
        inputs[key] = input
        return Intent(context, ReaderActivity::class.java)
            .putExtra(EXTRA_INPUT_KEY, key)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Output = Output()

    companion object {
        private const val EXTRA_INPUT_KEY = "readerInputKey"

        private val inputs = ConcurrentHashMap<String, Input>()

        /**
         * The input the activity was started with, or null when it is gone, as after the process
         * was restarted.
         */
        fun parseIntent(activity: Activity): Input? =
            activity.intent.getStringExtra(EXTRA_INPUT_KEY)?.let { inputs[it] }

        /**
         * Forgets the activity's input once the activity is finishing for good.
         */
        fun releaseInput(activity: Activity) {
            activity.intent.getStringExtra(EXTRA_INPUT_KEY)?.let { inputs.remove(it) }
        }
    }
}
