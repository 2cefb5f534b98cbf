/*
 * Builds the profile tab in Compose. It shows a tappable avatar that can be replaced from the
 * camera or a picked image, the user's name and email loaded through ProfileViewModel, three
 * summary cards, a list of navigation options and a sign-out button that relaunches MainActivity.
 * Profile loading starts once through a LaunchedEffect, and profileState is read back on each
 * recomposition. The chosen photo is kept only in remembered composition state and is never passed
 * to the view model here. ProfileInfoCard and Option are stateless helpers that render their
 * arguments and forward clicks.
 */
package com.dormeno.bookstore.ui.profile

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.MainActivity
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.ui.RouteItem
import com.dormeno.bookstore.ui.theme.colorAccent
import com.dormeno.bookstore.ui.theme.colorAccentSecondary
import com.dormeno.bookstore.ui.theme.colorButtonText
import com.dormeno.bookstore.ui.theme.primaryText
import com.dormeno.bookstore.ui.theme.profileCardDownload
import com.dormeno.bookstore.ui.theme.profileCardExpiry
import com.dormeno.bookstore.ui.theme.profileCardSubscription
import com.dormeno.bookstore.ui.theme.secondaryText
import java.io.IOException

/**
 * Composes the whole profile page; the view model comes from Hilt unless a caller supplies one.
 */
@Composable
fun ProfileScreen(appState: AppState, viewModel: ProfileViewModel = hiltViewModel()) {

    // Controls the photo-source dropdown: tapping the avatar box sets it to true, and the menu's
    // dismiss request sets it back to false.
    var expanded by remember { mutableStateOf(false) }

    // While this is null the placeholder drawable is drawn. Because it is held with remember
    // rather than rememberSaveable, it is lost whenever the composition is recreated.
    var photo by remember { mutableStateOf<Bitmap?>(null) }

    // TakePicturePreview delivers a small preview Bitmap, or null when the user backs out. Since
    // the result is assigned unconditionally, a cancelled capture also clears a previously chosen
    // photo.
    val cameraLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicturePreview()) {
        photo = it
    }

    // GetContent hands back a Uri, or null if nothing was picked. A null Uri skips the assignment,
    // so the current photo stays.
    val contentLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent()) { uri ->
        // A file that can't be decoded as a picture leaves the photo as it was.
        if (uri != null) photo = try { if (Build.VERSION.SDK_INT < 28) {
            // ImageDecoder exists only from API 28, so older devices decode through
            // MediaStore.Images.Media.getBitmap instead.
            MediaStore.Images.Media.getBitmap(appState.context.contentResolver, uri)
        } else {
            // Builds a decoder source from the content resolver and Uri. The picked image is
            // decoded at full size, unlike the camera path, which only yields a preview bitmap.
            val source = ImageDecoder.createSource(appState.context.contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        } } catch (e: IOException) { photo }
    }

    // Keyed on Unit, so the fetch runs once when ProfileScreen enters the composition, not on
    // every recomposition; it runs again only after the screen leaves and re-enters.
    LaunchedEffect(Unit) {
        viewModel.getProfile()
    }

    // Name and email start empty with a light-grey background, so they show as grey placeholder
    // bars until a profile arrives.
    var name by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var textBackground by remember { mutableStateOf(Color.LightGray) }

    // Reads the latest profile state on each recomposition. Only Success copies the data in and
    // clears the grey background; any other state leaves whatever values are already held.
    when (val it = viewModel.profileState.collectAsState().value) {

        is ViewState.Success -> {
            name = it.data.name
            email = it.data.email
            textBackground = Color.Transparent
        }

        else -> {}
    }

    // Scrolls vertically so the option list and sign-out button stay reachable on short screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The click covers the whole avatar area, including the camera badge, and opens the
        // dropdown.
        Box(modifier = Modifier
            .padding(8.dp)
            .clickable {
                expanded = true
            }) {

            Box(modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp)) {

                // Only the placeholder gets the accent-coloured ring; a chosen photo is just
                // clipped to the same 96dp circle.
                if (photo == null) {
                    Image(
                        modifier = Modifier
                            .border(1.dp, colorAccent, CircleShape)
                            .size(96.dp)
                            .clip(CircleShape),
                        painter = painterResource(R.drawable.ic_profile_photo_placeholder),
                        contentDescription = "",
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // The !! is needed because photo is a delegated property, so Kotlin cannot
                    // smart-cast it to non-null inside this branch.
                    Image(
                        modifier = Modifier
                            .size(96.dp)
                            .clip(CircleShape),
                        bitmap = photo!!.asImageBitmap(),
                        contentDescription = "",
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // Pins the camera badge to the bottom-end corner of the avatar box. The dropdown sits
            // in the same column, so it opens near the badge.
            Column(Modifier.align(Alignment.BottomEnd), horizontalAlignment = Alignment.Start) {

                Image(
                    modifier = Modifier
                        .clip(CircleShape)
                        .border(1.dp, Color.White, CircleShape)
                        .background(colorAccentSecondary)
                        .padding(4.dp),
                    painter = painterResource(R.drawable.ic_camera),
                    contentDescription = ""
                )

                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false }
                ) {

                    // TakePicturePreview takes no input, so null is passed to launch.
                    DropdownMenuItem(onClick = { cameraLauncher.launch(null) }) {
                        Text(text = "Camera")
                    }

                    // The MIME filter limits the picker to any image type.
                    DropdownMenuItem(onClick = { contentLauncher.launch("image/*") }) {
                        Text(text = "Gallery")
                    }
                }
            }
        }

        Spacer(modifier = Modifier.size(8.dp))

        // The 124dp minimum width keeps the grey placeholder bar visible while name is still
        // empty.
        Text(
            modifier = Modifier
                .padding(4.dp)
                .defaultMinSize(minWidth = 124.dp)
                .background(textBackground),
            text = name ?: "",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        // Styled like the name but smaller and in the secondary colour; it uses the same
        // placeholder background.
        Text(
            modifier = Modifier
                .padding(4.dp)
                .defaultMinSize(minWidth = 124.dp)
                .background(textBackground),
            text = email ?: "",
            color = secondaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )

        Spacer(modifier = Modifier.size(32.dp))

        // Each card takes weight(1f), so the three cards split the row width equally.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {

            // Shows "Free" whenever viewModel.subscription is null. Like the other two cards, its
            // click does nothing.
            ProfileInfoCard(
                modifier = Modifier
                    .weight(1f)
                    .height(108.dp)
                    .padding(8.dp),
                backgroundColor = profileCardSubscription,
                title = stringResource(R.string.profile_card_subscription_type),
                value = viewModel.subscription?.type ?: "Free",
                onClick = {}
            )

            // Falls back to "-" when there is no subscription or when expiryDay() returns null.
            ProfileInfoCard(
                modifier = Modifier
                    .weight(1f)
                    .height(108.dp)
                    .padding(8.dp),
                backgroundColor = profileCardExpiry,
                title = stringResource(R.string.profile_card_expiry),
                value = viewModel.subscription?.expiryDay() ?: "-",
                onClick = {}
            )

            // Shows the view model's download count as a number; no fallback is needed.
            ProfileInfoCard(
                modifier = Modifier
                    .weight(1f)
                    .height(108.dp)
                    .padding(8.dp),
                backgroundColor = profileCardDownload,
                title = stringResource(R.string.profile_card_download),
                value = viewModel.downloadCount.toString(),
                onClick = {}
            )
        }

        Spacer(modifier = Modifier.size(32.dp))

        // Each option row navigates by passing a RouteItem route string to appState.navigateTo.
        Option(
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(R.drawable.ic_profile_options_subscription),
            title = stringResource(R.string.profile_options_subscription),
            onClick = { appState.navigateTo(RouteItem.Subscription.route) }
        )

        Spacer(modifier = Modifier.size(16.dp))

        Option(
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(R.drawable.ic_profile_options_saved),
            title = stringResource(R.string.title_downloaded_books),
            onClick = { appState.navigateTo(RouteItem.DownloadedBooks.route) }
        )

        Spacer(modifier = Modifier.size(16.dp))

        Option(
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(R.drawable.ic_profile_options_account),
            title = stringResource(R.string.profile_options_account),
            onClick = { appState.navigateTo(RouteItem.MyAccount.route) }
        )

        Spacer(modifier = Modifier.size(16.dp))

        Option(
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(R.drawable.ic_profile_options_about),
            title = stringResource(R.string.profile_options_about),
            onClick = { appState.navigateTo(RouteItem.AboutUs.route) }
        )

        Spacer(modifier = Modifier.size(32.dp))

        // Calls viewModel.signOut() first, then starts MainActivity. NEW_TASK together with
        // CLEAR_TASK wipes the existing task and makes MainActivity its root, so Back cannot
        // return to this screen. NEW_TASK is also required when the context is not an Activity.
        TextButton(onClick = {
            viewModel.signOut()

            // Restart the app from a fresh task after signing out
            val intent = Intent(appState.context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appState.context.startActivity(intent)
        }) {

            Text(
                modifier = Modifier.padding(vertical = 8.dp),
                text = "Sign Out",
                color = colorAccentSecondary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // Ends the scrolling column with the publisher line taken from string resources.
        Text(
            modifier = Modifier.padding(4.dp),
            text = stringResource(R.string.app_publisher),
            color = primaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

/**
 * Card's onClick overload is experimental in Material, hence the opt-in. The card draws the title
 * in small text above the bold value, centred on a rounded, elevated surface coloured by the
 * caller.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProfileInfoCard(
        modifier: Modifier,
        backgroundColor: Color,
        title: String,
        value: String,
        onClick: () -> Unit
    ) {

    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = backgroundColor,
        elevation = 16.dp
    ) {

        Column(
            modifier = Modifier.padding(4.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = title,
                color = colorButtonText,
                fontSize = 14.sp
            )

            Spacer(modifier = Modifier.size(8.dp))

            Text(
                text = value,
                color = colorButtonText,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Renders a flat rounded card with the given icon and title on the left and a right-arrow drawable
 * after them; the whole card forwards taps to onClick. Like ProfileInfoCard, it needs the
 * experimental opt-in for Card's onClick overload.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Option(modifier: Modifier, painter: Painter, title: String, onClick: () -> Unit) {

    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        elevation = 0.dp
    ) {

        // SpaceBetween separates the icon-and-title group from the arrow only to the extent this
        // row is wider than its content.
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            Row(verticalAlignment = Alignment.CenterVertically) {

                Image(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                    painter = painter,
                    contentDescription = ""
                )

                Text(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                    text = title,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = ""
            )
        }
    }
}
