/*
 * Holds the app's Compose UI state in one AppState, created by rememberAppState: navigation, the
 * bottom sheet, bar visibility and header text. rememberAppState keeps the same object across
 * recompositions and builds a new one only when one of its seven inputs changes, which resets
 * every mutableStateOf field. Navigation methods forward to the NavHostController, and navigateTo
 * and navigateBack also keep screenHistory in step. Sheet methods set currentBottomSheetContents
 * before showing the sheet and clear it only after hiding finishes.
 */
package com.dormeno.bookstore

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.dormeno.bookstore.media.MediaDownloadService
import com.dormeno.bookstore.media.PlayerViewModel
import com.dormeno.bookstore.ui.common.BottomSheetContents
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.dormeno.bookstore.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalAnimationApi
@Composable
fun rememberAppState(
    context: Context = LocalContext.current,
    controller: NavHostController = rememberNavController(),
    systemUiController: SystemUiController = rememberSystemUiController(),
    mainViewModel: MainViewModel = hiltViewModel(),
    playerViewModel: PlayerViewModel = hiltViewModel(),
    scope: CoroutineScope = rememberCoroutineScope(),
    state: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
    )
) = remember(
    context, controller, systemUiController,
    mainViewModel, playerViewModel, scope, state
) {
    AppState(
        context,
        controller,
        systemUiController,
        mainViewModel,
        playerViewModel,
        scope,
        state
    )
}

class AppState constructor(
    val context: Context,
    val controller: NavHostController,
    val systemUiController: SystemUiController,
    val mainViewModel: MainViewModel,
    val playerViewModel: PlayerViewModel,
    val scope: CoroutineScope,
    val state: ModalBottomSheetState,
) {

    /**
     * Starts at SPLASH. change sets it to ACTIVE and changeParent sets it to PARENT, and nothing
     * here sets it back to SPLASH.
     */
    var container: BottomContainer by mutableStateOf(BottomContainer.SPLASH)
        private set

    var secondBarState: Boolean by mutableStateOf(false)
        private set

    var headerInput: String by mutableStateOf("")
        private set

    fun toast(
        text: String,
        duration: Int = Toast.LENGTH_SHORT
    ) {
        Toast.makeText(context, text, duration).show()
    }

    /**
     * Marks the container ACTIVE before handing the tab index to the controller.
     */
    fun change(activeTab: Int) {
        container = BottomContainer.ACTIVE
        controller.bottomChange(activeTab)
    }

    fun parentChange(route: String) {
        controller.navigate(route) {}
    }

    /**
     * Stores navigation on mainViewModel and sets its screen to route before navigating. It then
     * reports navigation.screen back, which is route unless navigate changed it.
     */
    fun parentNavigate(
        route: String,
        navigation: MainNavigation,
        onResult: (String) -> Unit
    ) {
        mainViewModel.navigation = navigation
        navigation.screen = route
        controller.navigate(route)
        onResult(navigation.screen)

    }

    fun changeParent(route: String) {
        container = BottomContainer.PARENT
        controller.parentChange(route)
    }

    // The screens' names for the controller, the sheet state and the scope above
    val navController: NavHostController get() = controller
    val bottomSheetScaffoldState: ModalBottomSheetState get() = state
    val coroutineScope: CoroutineScope get() = scope

    /**
     * The JvmName renames the generated setter so it does not clash on the JVM with
     * setAppbarTitle, which has the same signature; the three setters below do the same.
     */
    @set:JvmName("assignAppbarTitle")
    var appbarTitle: String by mutableStateOf("")

    fun setAppbarTitle(title: String) {
        appbarTitle = title
    }

    @set:JvmName("assignAppbarVisibility")
    var appbarVisibility: Boolean by mutableStateOf(true)

    fun setAppbarVisibility(visible: Boolean) {
        appbarVisibility = visible
    }

    @set:JvmName("assignBottomBarVisibility")
    var bottomBarVisibility: Boolean by mutableStateOf(true)

    fun setBottomBarVisibility(visible: Boolean) {
        bottomBarVisibility = visible
    }

    @set:JvmName("assignMiniPlayerVisibility")
    var miniPlayerVisibility: Boolean by mutableStateOf(true)
        /**
         * The setter is private, so outside callers can only go through setMiniPlayerVisibility.
         */
        private set

    fun setMiniPlayerVisibility(visible: Boolean) {
        miniPlayerVisibility = visible
    }

    /**
     * The routes opened through navigateTo, newest last; popHistoryStack goes back one of them,
     * or with -1 leaves them all.
     */
    val screenHistory = mutableListOf<String>()

    /**
     * Records the route before navigating, so a repeated route is recorded once per call.
     */
    fun navigateTo(route: String) {
        screenHistory.add(route)
        controller.navigate(route)
    }

    /**
     * On an empty history, removeLastOrNull does nothing and popBackStack still runs.
     */
    fun navigateBack() {
        screenHistory.removeLastOrNull()
        controller.popBackStack()
    }

    /**
     * Only -1 is special: it empties the whole history but pops the controller's back stack just
     * once. null or any other number, for example 3, steps back a single entry through
     * navigateBack.
     */
    fun popHistoryStack(count: Int? = null) {
        if (count == -1) {
            screenHistory.clear()
            controller.popBackStack()
        } else {
            navigateBack()
        }
    }

    var currentBottomSheetContents: BottomSheetContents? by mutableStateOf(null)
        private set

    /**
     * The contents are set first so the sheet has something to draw as it opens. show suspends, so
     * it runs in scope.
     */
    fun showSheetLayout(content: BottomSheetContents) {
        currentBottomSheetContents = content
        scope.launch { state.show() }
    }

    /**
     * The contents are cleared only after hide returns, so the sheet keeps them while it slides
     * out. Callers must already be in a coroutine.
     */
    suspend fun hideSheetLayout() {
        state.hide()
        currentBottomSheetContents = null
    }

    fun showSubscriptionBottomSheet() {
        showSheetLayout(BottomSheetContents.Subscription(this))
    }

    fun showInfoDialog(text: String) {
        toast(text, Toast.LENGTH_LONG)
    }

    /** Keeps the book's audio for listening offline, through MediaDownloadService. */
    fun downloadSound(id: String, url: String) {
        // The last argument, false, sends the request without asking the service to run in the
        // foreground.
        DownloadService.sendAddDownload(
            context, MediaDownloadService::class.java, DownloadRequest.Builder(id, Uri.parse(url)).build(), false
        )
    }

    fun secondBarVisibility(value: Boolean) {
        secondBarState = value
    }

    /**
     * Runs provideRemoteConfig in scope, so it can suspend without blocking the caller, and only
     * logs the result under TAG.
     */
    fun later() {
        scope.launch {
            provideRemoteConfig(context).also {
                Log.d(TAG, "later: $it")
            }
        }
    }
}
