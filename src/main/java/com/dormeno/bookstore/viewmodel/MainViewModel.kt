/*
 * Backs the app's main screens: it keeps the language list, decides whether a book may be opened,
 * downloads and opens EPUB files, and runs RevenueCat offerings and purchases. Screens watch the
 * StateFlows for ongoing status and receive one-shot events from the Channels. Subscription status
 * is stored in dataStoreRepository, filled in by checkSubscription, purchaseSubscription and
 * checkSubscriptionRevenueCat, and read by hasSubscription. A book goes through checkBook, then
 * downloadBook when needed, which writes the file and a database row and then signals
 * openBookChannel, after which openBook hands the parsed publication to the caller.
 */
package com.dormeno.bookstore.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.palette.graphics.Palette
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.purchasePackageWith
import com.dormeno.bookstore.App
import com.dormeno.bookstore.MainNavigation
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.model.HomeGroup
import com.dormeno.bookstore.data.model.Language
import com.dormeno.bookstore.data.model.Subscription
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.BookRepository
import com.dormeno.bookstore.data.repository.HomeRepository
import com.dormeno.bookstore.data.repository.SubscriptionRepository
import com.dormeno.bookstore.utils.findActivity
import com.dormeno.bookstore.utils.toGMTTime
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.readium.r2.lcp.LcpService
import org.readium.r2.shared.Injectable
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.shared.publication.services.getProtectionError
import org.readium.r2.shared.publication.services.isRestricted
import org.readium.r2.shared.util.Try
import org.readium.r2.streamer.Streamer
import timber.log.Timber

@HiltViewModel
class MainViewModel @Inject constructor(
    private val homeRepository: HomeRepository,
    private val bookRepository: BookRepository,
    private val subscriptionRepository: SubscriptionRepository,
    val dataStoreRepository: AppDataStoreRepository,
) : ViewModel() {

    /**
     * Only fetchLanguageList writes this; it stays Init until that is called, since
     * initLanguageList emits nothing.
     */
    val languageListStateFlow =
        MutableStateFlow<ViewState<List<Language>>>(ViewState.Init)
    /**
     * A Channel built with no capacity is a rendezvous channel, so each send suspends until a
     * collector takes the event.
     */
    val languageChangeChannel = Channel<Unit>()

    val downloadBookStateFlow =
        MutableStateFlow<ViewState<Book>>(ViewState.Init)
    /**
     * Signalled once the EPUB is on disk and recorded, either after a download or when checkBook
     * finds the local copy current.
     */
    val openBookChannel = Channel<Unit>()

    val revenueSubscription =
        MutableStateFlow<SubscriptionState<Package>>(SubscriptionState.Init)
    /**
     * Sent by checkBook when a book that needs a subscription is requested without a valid one.
     */
    val subscriptionChannel = Channel<Unit>()

    /**
     * Compose snapshot state, so composables that read it recompose when it is replaced.
     */
    var selectedHomeGroup by mutableStateOf<HomeGroup?>(null)

    /** The navigation AppState.parentNavigate last started. */
    var navigation: MainNavigation? = null

    /**
     * Compares the current epoch milliseconds with the stored endDate: with endDate one second
     * ahead it returns true, at or after endDate false, and with nothing stored false.
     */
    fun hasSubscription(): Boolean {
        val subscription = dataStoreRepository.subscription
        if (subscription != null) {
            val endDate = subscription.endDate
            val calendar =
                Calendar.getInstance(TimeZone.getTimeZone("GMT"))
            return calendar.timeInMillis < endDate
        }
        return false
    }

    /**
     * Both calls only launch coroutines, so construction does not wait for either, and their
     * network results may arrive in any order.
     */
    init {
        checkSubscription()
        initLanguageList()
    }

    /**
     * With a stored phone, every Success from the platform lookup saves a "Platform" subscription,
     * and any other response falls back to RevenueCat; with no phone RevenueCat is asked directly.
     */
    fun checkSubscription() {
        viewModelScope.launch{
            val phone = dataStoreRepository.profile?.phone
            if (!phone.isNullOrEmpty()) {
                subscriptionRepository.subscriptionByPhoneNumber(phone)
                    .collect { response ->
                        if (response is NetworkResponse.Success) {
                            // endDate is what hasSubscription later compares with the current time
                            // in milliseconds.
                            val subscription = Subscription(
                                type = "Platform",
                                startDate = toGMTTime(response.body.subscriptionStartDate),
                                endDate = toGMTTime(response.body.subscriptionEndDate)
                            )
                            dataStoreRepository.saveSubscription(subscription)
                        }else{
                            checkSubscriptionRevenueCat()
                        }
                    }
            } else {
                checkSubscriptionRevenueCat()
            }
        }

    }

    fun fetchLanguageList() {
        viewModelScope.launch {
            homeRepository.fetchLanguages().onStart {
                languageListStateFlow.value = ViewState.Loading
            }.collect { response ->
                when (response) {
                    is NetworkResponse.Success -> {
                        // Builds a comma list with a trailing comma: cultures "en" and "fr" give
                        // "en,fr,".
                        var language = ""
                        response.body.innerData.forEach { item ->

                            language += item.culture + ","
                        }
                        // The user's choice among these languages stays; without one, all are chosen.
                        val chosen = dataStoreRepository.language.split(",")
                        // Example: stored "de," while the server returns en and fr matches
                        // nothing, so the stored value becomes "en,fr,"; stored "fr," matches and
                        // is kept.
                        if (response.body.innerData.none { it.culture in chosen }) {
                            dataStoreRepository.language = language
                        }
                        val languageList = dataStoreRepository.language.split(",")
                        val items = response.body.innerData
                        if (languageList.isEmpty()) {
                            items[0].selected = true
                        } else {
                            // The selected flag is set on the returned item objects themselves
                            // before they are published in the Success state.
                            items.forEach { item ->
                                if (languageList.contains(item.culture)) {
                                    item.selected = true
                                }
                            }
                        }
                        languageListStateFlow.value = ViewState.Success(items)
                    }
                    is NetworkResponse.ApiError -> {
                        // The ApiError branch carries an empty message, while the other two
                        // failures carry a label.
                        languageListStateFlow.value = ViewState.Error("")
                    }

                    is NetworkResponse.NetworkError -> {
                        languageListStateFlow.value = ViewState.Error("NetworkError")
                    }

                    is NetworkResponse.UnknownError -> {
                        languageListStateFlow.value = ViewState.Error("UnknownError")
                    }
                }
            }
        }
    }

    /**
     * This uses the same fetch as fetchLanguageList but only persists the culture list, unless the
     * user has chosen among them. It emits no ViewState, and errors leave the stored value untouched.
     */
    fun initLanguageList() {
        viewModelScope.launch {
            homeRepository.fetchLanguages().collect { response ->
                when (response) {
                    is NetworkResponse.Success -> {
                        var language = ""
                        response.body.innerData.forEach { item ->

                            language += item.culture + ","
                        }
                        val chosen = dataStoreRepository.language.split(",")
                        if (response.body.innerData.none { it.culture in chosen }) {
                            dataStoreRepository.language = language
                        }
                    }
                    is NetworkResponse.ApiError -> {
                    }
                    is NetworkResponse.NetworkError -> {
                    }
                    is NetworkResponse.UnknownError -> {
                    }
                }
            }
        }
    }



    /**
     * The new value is stored before the event is sent, so a collector reacting to the event reads
     * the new language.
     */
    suspend fun changeLanguage(selectedLanguage: String) {
        dataStoreRepository.language = selectedLanguage
        languageChangeChannel.send(Unit)
    }


    /**
     * The subscription check comes first, so without a subscription nothing is looked up; only
     * books whose bookFeeType is 0 pass without one.
     */
    fun checkBook(context: Context, book: Book) {

        viewModelScope.launch {
             if(!hasSubscription() && book?.bookFeeType != 0) {
                        subscriptionChannel.send(Unit)
            } else {
               val localBook = bookRepository.getBook(book.id)
                 if (localBook == null)
                     downloadBook(context, book)
                 else {
                     // A download is repeated only when the server copy is strictly newer: 200
                     // against a stored 100 downloads, and equal values open the stored file.
                     if (book.lastUpdateDate > localBook.lastUpdateDate)
                         downloadBook(context, book)
                     else {
                         openBookChannel.send(Unit)
                     }
                 }

            }

        }
    }

    /**
     * LcpService and Streamer are built again on each call; the launched coroutine captures them
     * along with App.server.
     */
    fun openBook(
        context: Context,
        book: Book,
        callback: suspend (asset: FileAsset, book: Book, publication: Publication, url: URL) -> Unit
    ) {

        val server = App.server
        // When LcpService returns null, contentProtections is an empty list and the streamer opens
        // files without LCP support.
        val liblcp = LcpService(context)
            ?.let { Try.success(it) }
            ?: Try.failure(Exception("liblcp is missing on the classpath"))
        val streamer = Streamer(
            context,
            contentProtections = listOfNotNull(liblcp.getOrNull()?.contentProtection())
        )

        viewModelScope.launch {
            // The same filesDir/<id>.epub path is written by saveBookToStorage and checked by
            // checkBookFile.
            val file = File("" + context.filesDir + File.separator + book.id + ".epub")
            if (!file.exists()) {
                // Here the callback is not invoked; downloadBook signals openBookChannel once the
                // file and row exist, so the screen can call openBook again.
                downloadBook(context, book)
                return@launch
            }
            val asset = FileAsset(file)
            // Only the success branch is handled, so a file that fails to open produces no log,
            // state or callback.
            streamer.open(asset, allowUserInteraction = true, sender = context)
                .onSuccess { publication ->
                    if (publication.isRestricted) {
                        // A restricted publication is only logged, and the callback is not
                        // invoked.
                        publication.protectionError?.let {
                            Timber.d(it)
                        }
                    } else {
                        val uri =
                            context.filesDir.path + "/" + Injectable.Style.rawValue + "/UserProperties.json"
                        // Registers the publication with the app's server, which returns the URL
                        // passed to the callback, using the style user-properties JSON kept under
                        // filesDir.
                        val url = server.addPublication(publication, File(uri))
                        // The stored copy carries the reading position the reader saved
                        callback(asset, bookRepository.getBook(book.id) ?: book, publication, url)
                    }
                }
        }
    }

    fun downloadBook(context: Context, book: Book) {
        // Runs on the IO dispatcher because saveBookToStorage blocks while copying streams; the !!
        // on bookPath throws inside the coroutine when the path is null.
        viewModelScope.launch(Dispatchers.IO) {
            homeRepository.getFileDownload(book.bookPath!!)
                .onStart {
                    downloadBookStateFlow.value = ViewState.Loading
                }
                .collect { response ->
                    when (response) {
                        is NetworkResponse.Success -> {
                            // A failed write stops here before any row is inserted, so the
                            // database never records a book whose copy failed.
                            val downloaded = saveBookToStorage(context, response.body, book.id)
                            if (!downloaded) {
                                downloadBookStateFlow.value = ViewState.Error("")
                                return@collect
                            }
                            val bookId = bookRepository.insert(book)
                            // An insert result above zero counts as success; otherwise the file
                            // written just before stays on disk while the state reports an error.
                            if (bookId > 0) {
                                downloadBookStateFlow.value = ViewState.Success(book)
                                openBookChannel.send(Unit)
                            } else {
                                downloadBookStateFlow.value = ViewState.Error("")
                            }
                        }
                        is NetworkResponse.ApiError -> {
                            downloadBookStateFlow.value = ViewState.Error("ApiError")
                        }
                        is NetworkResponse.NetworkError -> {
                            downloadBookStateFlow.value = ViewState.Error("NetworkError")
                        }
                        is NetworkResponse.UnknownError -> {
                            downloadBookStateFlow.value = ViewState.Error("UnknownError")
                        }
                    }
                }
        }
    }

    /**
     * Copies the response body into filesDir/<bookId>.epub, replacing any existing file; it
     * returns false on an IOException, possibly leaving a partial file, and the finally block
     * closes both streams either way.
     */
    private fun saveBookToStorage(context: Context, body: ResponseBody, bookId: String): Boolean {
        val mFile = File("" + context.filesDir?.path + File.separator + bookId + ".epub")
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        return try {
            val fileReader = ByteArray(4096)

            body.contentLength()
            inputStream = body.byteStream()
            outputStream = FileOutputStream(mFile)
            while (true) {
                val read = inputStream!!.read(fileReader)
                // read returns -1 at end of stream; a 10000-byte body arrives as 4096, 4096 and
                // 1808 bytes, so only read bytes are written each pass.
                if (read == -1) {
                    break
                }
                outputStream!!.write(fileReader, 0, read)
            }
            outputStream.flush()
            true
        } catch (e: IOException) {
            false
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
    }


    private fun checkBookFile(
        context: Context,
        bookId: String
    ): Boolean {
        return File("" + context.filesDir + File.separator + bookId + ".epub").exists()
    }

    /**
     * Builds a new ImageLoader per call and delivers the image to target; hardware bitmaps are
     * disabled so Palette in getDominantColor can read the pixels.
     */
    fun getBitmap(context: Context, url: String, target: Target) {
        viewModelScope.launch {
            val imageLoader = ImageLoader.Builder(context)
                .build()
            val request = ImageRequest.Builder(context)
                .data(url)
                .allowHardware(false) // Disable hardware bitmaps.
                .target(target).build()
            imageLoader.execute(request)
        }

    }

    fun getDominantColor(context: Context, bitmap: Bitmap): Int {
        val palette =
            Palette.from(bitmap).generate()
        // Color.TRANSPARENT is returned when the palette finds no dominant swatch.
        return palette.getDominantColor(Color.TRANSPARENT)

    }

    /**
     * Loading is set synchronously; the callbacks later set Offering with the first package of the
     * current offering, or Error when there is no current offering or no package list.
     */
    fun getRevenuePackage() {
        revenueSubscription.value = SubscriptionState.Loading
        Purchases.sharedInstance.getOfferingsWith(
            { error ->
                revenueSubscription.value = SubscriptionState.Error(error.message)
            },
            { offerings ->
                offerings.current?.availablePackages?.get(0)?.let {
                    revenueSubscription.value = SubscriptionState.Offering(it)
                } ?: run {
                    revenueSubscription.value = SubscriptionState.Error("")
                }
            }
        )
    }

    fun purchaseSubscription(context: Context, revenuePackage: Package) {
        // When no Activity can be found from the context, nothing is started and
        // revenueSubscription keeps its value.
        context.findActivity()?.let {
            Purchases.sharedInstance.purchasePackageWith(
                it,
                revenuePackage,
                { error, userCancelled ->
                    revenueSubscription.value = SubscriptionState.Error(error.message)
                },
                { _, purchaserInfo ->
                    purchaserInfo.entitlements["annual_subscription"]?.let { entitlements ->
                        if(entitlements.isActive)
                        {
                            purchaserInfo.entitlements["annual_subscription"]?.let {
                                // An active entitlement without an expiration date gives 0 here,
                                // so nothing is stored and the state is left unchanged, although
                                // identifyRevenueCat still runs.
                                if ((it.expirationDate?.time ?: 0) > 0) {
                                   val subscription = Subscription(
                                        type = "Store",
                                        startDate = Date().time,
                                        endDate = it.expirationDate?.time ?: 0
                                    )
                                    dataStoreRepository.saveSubscription(subscription)
                                    revenueSubscription.value = SubscriptionState.Success(subscription)
                                }
                            }
                            identifyRevenueCat()
                        }else{
                            revenueSubscription.value = SubscriptionState.Error("")
                        }
                    } ?: run {
                        revenueSubscription.value = SubscriptionState.Error("")
                    }
                }
            )
        }
    }

    /**
     * An error clears the stored subscription, so hasSubscription then returns false; on success a
     * subscription is stored only when the entitlement has an expiration date, and isActive is not
     * checked here.
     */
    private fun checkSubscriptionRevenueCat(){
        Purchases.sharedInstance.getCustomerInfoWith(
            { error ->
                dataStoreRepository.saveSubscription(null)
            },
            { customerInfo ->
                customerInfo.entitlements["annual_subscription"]?.let {
                    it.expirationDate?.let { date ->
                        val subscription = Subscription(
                            type = "Store",
                            startDate = it.originalPurchaseDate?.time ?: 0,
                            endDate = date.time
                        )
                        dataStoreRepository.saveSubscription(subscription)
                    }
                }
            }
        )
    }


    /**
     * Both callbacks are empty, so the login result is neither stored nor reported to any state.
     */
    private fun identifyRevenueCat() {
        Purchases.sharedInstance.logIn(
            "",
            object : LogInCallback {
                override fun onError(error: PurchasesError) {
                }

                override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {
                }
            })
    }


}
