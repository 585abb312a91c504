/*
 * Hosts the home screen. A bottom bar swaps child fragments into one container, and a slide-in
 * sidebar offers subscription, language, share, website and feedback actions. A camera shot or a
 * photo-picker image is decoded into BackgroundsSelectionController.selectedBitmap and sent
 * through CropScreenController. An OK crop result opens EditorLogoController after showAdThen has
 * had the chance to show an interstitial. AdManager.canShowAppOpen and ready are cleared before
 * the camera or picker opens and set again when its result is handled. An in-app update check
 * starts with the view, and a finished download reaches showUpdateDialog through UpdateCallback.
 */
package com.zalbemex.logo.create.design.Main

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import application.AppBaseClass
import app.onboarding.AssetLists
import com.zalbemex.logo.create.design.Main.makerlogos.EditorLogoController
import app.home.DraftsFragment
import app.home.HomeFragment
import app.home.IconsFragment
import app.home.SavedLogosFragment
import app.update.AppUpdateManager
import app.update.UpdateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ads.AdManager
import callbacks.AdLoadCallback
import app.binding.ToolbarLayoutBinding
import app.savedstate.BitmapLoader
import app.savedstate.FilePathResolver
import app.savedstate.LanguageDialog
import app.savedstate.LoadingDialog
import app.savedstate.PermissionHelper
import app.savedstate.RemoteConfigHelper
import app.savedstate.SavedStateFlags
import res.AnimRes
import res.AppStrings
import res.ColorIds
import res.DrawableRes
import res.ViewIds
import java.io.File

/**
 * The fragment's view comes from ToolbarLayoutBinding. permissionManager, the sidebar animations
 * and every click listener are set up in onViewCreated, and only when the fragment is attached, so
 * most members assume that method has already run.
 */
class MainHomeController : Fragment() {
    /**
     * Set false while the camera or photo picker is open and true once its result has been
     * handled.
     */
    private var ready = false
    /**
     * The file the camera writes to through EXTRA_OUTPUT. launchCamera sets it and
     * cameraLauncher's callback reads its path, so it must be non-null when a camera result
     * arrives.
     */
    private var tempImageFile: File? = null
    lateinit var binding: ToolbarLayoutBinding
    /**
     * Loaded in onViewCreated and played on sortContainer by showSidebar; hideAnimation is its
     * counterpart for hideSidebar.
     */
    private var showAnimation: Animation? = null
    /**
     * Captured from activity in onViewCreated, so it is null before that; the
     * empty-permission-result toast uses it.
     */
    var currentActivity: Activity? = null
        private set
    private var hideAnimation: Animation? = null
    private lateinit var permissionManager: PermissionHelper
    private lateinit var languageSelectionDialog: LanguageDialog
    /**
     * Holds the settings dialog so its button handlers can dismiss it; it is assigned from
     * builder.show(), before any button can be tapped.
     */
    private var dialog: AlertDialog? = null
    /**
     * Written by setAdsEnabled from the interstitial load callback. showAdThen shows an ad only
     * while this is true and otherwise continues at once.
     */
    private var showAds: Boolean = false

    /**
     * Receives the return from the all-files-access settings screen.
     */
    private var storagePermissionLauncher = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            requestManageStorage()
        }
    }

    /**
     * Lazy because AppUpdateManager needs the activity; it is first touched in onViewCreated's
     * coroutine, after the fragment is attached.
     */
    private val updateManager: UpdateManager by lazy { AppUpdateManager(requireActivity()) }

    /**
     * Result of the crop screen opened on the photo-picker path; openEditorFromResult acts only on
     * RESULT_OK.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        openEditorFromResult(result)
    }

    /**
     * Result of the crop screen opened on the camera path; it gets the same handling as
     * galleryLauncher.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        openEditorAfterResult(result)
    }

    /**
     * Only an OK capture is handled. The photo is decoded from tempImageFile's path, and the crop
     * screen opens only if decoding produced a bitmap. App-open ads and ready are restored on both
     * the normal and the exception path.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                BackgroundsSelectionController.selectedBitmap = BitmapLoader.loadBitmap(
                    tempImageFile!!.absolutePath
                )
                if (BackgroundsSelectionController.selectedBitmap != null) {
                    val intent =
                        Intent(requireActivity(), CropScreenController::class.java)
                    // Every crop launch in this class passes "value" = "image" to
                    // CropScreenController.
                    intent.putExtra("value", "image")
                    cropLauncher.launch(intent)
                }
                AdManager.canShowAppOpen = true
                ready = true
            } catch (e: Exception) {
                e.printStackTrace()
                AdManager.canShowAppOpen = true
                ready = true
            }
        }
    }

    /**
     * Receives the chosen image URI, or null when the picker is closed without a choice. The URI
     * is resolved to a file path, checked on disk, decoded into selectedBitmap, and only then is
     * the crop screen opened through galleryLauncher.
     */
    private val photoPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri != null) {
            val filePa = FilePathResolver(requireContext())
            val filePath = filePa.getFilePath(uri)
            // If the path cannot be resolved, the loading dialog is closed and ready and app-open
            // ads are restored.
            if (filePath == null) {
                LoadingDialog.dismiss()
                AdManager.canShowAppOpen = true
                ready = true
            } else
                if (!File(filePath).exists()) {
                    LoadingDialog.dismiss()
                    Toast.makeText(
                        requireContext(),
                        getString(AppStrings.z),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    Log.d("PhotoPicker", "UriPath is : " + uri.path)
                    // The decoded bitmap is shared through a field on
                    // BackgroundsSelectionController rather than an intent extra.
                    BackgroundsSelectionController.selectedBitmap = BitmapLoader.loadBitmap(filePath)
                    // If the bitmap fails to load, the loading dialog is dismissed and a message is shown.
                    if (BackgroundsSelectionController.selectedBitmap != null) {
                        LoadingDialog.dismiss()
                        val intent =
                            Intent(requireActivity(), CropScreenController::class.java)
                        intent.putExtra("value", "image")
                        galleryLauncher.launch(intent)
                    } else {
                        LoadingDialog.dismiss()
                        Toast.makeText(
                            requireContext(),
                            getString(AppStrings.z),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    AdManager.canShowAppOpen = true
                    ready = true
                }
        } else {
            // A null URI means the picker was closed without choosing an image.
            Log.d("PhotoPicker", "No media selected")
            AdManager.canShowAppOpen = true
            ready = true
        }
    }

    /**
     * Built once and handed to updateManager in onViewCreated.
     */
    private val updateCallback by lazy { UpdateCallback(this) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so any member that touches it before this runs throws.
        binding = ToolbarLayoutBinding.inflate(layoutInflater)
        val view = binding.root
        return view
    }

    /**
     * Only the first permission in the request is checked. When it is granted, code 0 re-runs the
     * camera request and code 1 the storage request, matching the codes passed by
     * requestCameraPermission and requestStoragePermission. When it is refused, a toast is
     * followed by the settings dialog. Empty arrays, as Android delivers for an interrupted
     * request, only produce a toast.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    permissions[0]
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                when (requestCode) {
                    0 -> requestCameraPermission()
                    1 -> requestStoragePermission()
                }
            } else {
                Toast.makeText(
                    requireActivity(),
                    "Please Grant Permission From Apps Settings!",
                    Toast.LENGTH_SHORT
                ).show()
                showPermissionDialog(requestCode)
            }
        } else {
            Toast.makeText(
                currentActivity, "Permission request was canceled or denied.", Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * All setup is skipped unless the fragment is attached to an activity. The order matters: the
     * permission helper and animations come first, then the home tab, then the sidebar is hidden
     * so that showSidebar's GONE check can open it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentActivity = activity
        if (isAdded && currentActivity != null) {
            permissionManager = PermissionHelper(currentActivity as AppCompatActivity)
            showAnimation = AnimationUtils.loadAnimation(currentActivity, res.AnimRes.e)
            hideAnimation = AnimationUtils.loadAnimation(currentActivity, res.AnimRes.g)
            showHomeTab()
            binding.sortContainer.visibility = View.GONE
            // Fills badgeText with the installed version name read from the package manager.
            CoroutineScope(Dispatchers.Main).launch {
                val packageManager = currentActivity!!.packageManager
                val pInfo = packageManager.getPackageInfo(currentActivity!!.packageName, 0)
                val versionName = pInfo.versionName
                binding.badgeText.text =
                    ":     $versionName"
            }
            val application = currentActivity!!.application as AppBaseClass
            val ads = application.adManager!!
            // Only non-pro users load the home interstitial. For pro users showAds stays false, so
            // showAdThen never shows an ad.
            if (!ads.prefs.isProUser) {
                checkForUpdates()
            }

            // Five seconds after the view is created, app-open ads are allowed again, whatever
            // cleared the flag before.
            Handler(Looper.getMainLooper()).postDelayed({
                markAdsShown()
            }, 5000)

            setupViews()

            // UpdateCallback is registered before the check starts, so a completed download
            // reaches showUpdateDialog.
            CoroutineScope(Dispatchers.Main).launch {
                updateManager.setListener(updateCallback)
                updateManager.checkForUpdate()
            }

            // The observer is tied to the fragment view's lifecycle, so it is removed with the view.
            SavedStateFlags.adsInitialized.observe(
                viewLifecycleOwner, FunctionObserver { refreshState() })

        }
    }

    /**
     * Starts EditorLogoController with the fixed extras ratio "1:1", profile and hex "no", and
     * loadUserFrame true, then logs the DM_create_Logo event.
     */
    fun openEditorWithRatio(ratio: String?) {
        val create = Intent(requireActivity(), EditorLogoController::class.java)
        create.putExtra("ratio", "1:1")
        create.putExtra("profile", "no")
        create.putExtra("hex", "no")
        create.putExtra("loadUserFrame", true)
        startActivity(create)
        RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DM_create_Logo")
    }

    /**
     * Sets the language flag icon and wires the toolbar, bottom-bar and sidebar clicks, all inside
     * main-thread coroutines.
     */
    private fun setupViews() {
        //Language Select Icon
        CoroutineScope(Dispatchers.Main).launch {
            val icon = binding.tabIcon
            val lang_code = LanguageDialog.selectedLanguage
            val helper = LanguageDialog
            // Maps the stored language code to its flag drawable. An unknown code gets the same
            // icon as English. onResume repeats this mapping.
            val langres = when (lang_code) {
                helper.ENGLISH_CODE -> {
                    res.DrawableRes.H
                }

                helper.ARABIC_CODE -> {
                    res.DrawableRes.k0
                }

                helper.GERMAN_CODE -> {
                    res.DrawableRes.E
                }

                helper.HINDI_CODE -> {
                    res.DrawableRes.K
                }

                helper.FRENCH_CODE -> {
                    res.DrawableRes.G
                }

                helper.ITALIAN_CODE -> {
                    res.DrawableRes.R
                }

                helper.PORTUGUESE_CODE -> {
                    res.DrawableRes.e
                }

                helper.INDONESIAN_CODE -> {
                    res.DrawableRes.Q
                }

                helper.SPANISH_CODE -> {
                    res.DrawableRes.V
                }

                helper.TURKISH_CODE -> {
                    res.DrawableRes.L0
                }

                helper.VIETNAMESE_CODE -> {
                    res.DrawableRes.S0
                }

                else -> {
                    res.DrawableRes.H
                }
            }
            icon.setImageResource(langres)
        }
        CoroutineScope(Dispatchers.Main).launch {
            // This button, likeButton, helpContainer and searchContainer all open
            // SubscriptionController with mainActivityName as the source extra.
            binding.includedBar.subscriptionButton.setOnClickListener {
                val intent = Intent(
                    requireActivity(), SubscriptionController::class.java
                )
                intent.putExtra(
                    SubscriptionController.fromExtraKey,
                    SubscriptionController.mainActivityName
                )
                startActivity(intent)
            }
            binding.likeButton.setOnClickListener {
                val intent = Intent(
                    requireActivity(), SubscriptionController::class.java
                )
                intent.putExtra(
                    SubscriptionController.fromExtraKey,
                    SubscriptionController.mainActivityName
                )
                startActivity(intent)
                hideSidebar()
            }
            // Tapping the sidebar's background closes it.
            binding.viewContainer.setOnClickListener { hideSidebar() }
            // The menu and share rows reuse the bottom-bar handlers through performClick, so
            // drafts and saved logos open with the same debounce and logging as the tabs.
            binding.menuRow.setOnClickListener {
                binding.includedBar.moreButton.performClick()
                hideSidebar()
            }
            binding.shareRow.setOnClickListener {
                binding.includedBar.savedLogosTab.performClick()
                hideSidebar()
            }
            binding.helpContainer.setOnClickListener {
                val intent = Intent(
                    requireActivity(), SubscriptionController::class.java
                )
                intent.putExtra(
                    SubscriptionController.fromExtraKey,
                    SubscriptionController.mainActivityName
                )
                startActivity(intent)
                hideSidebar()
            }
            binding.searchContainer.setOnClickListener {
                val intent = Intent(
                    requireActivity(), SubscriptionController::class.java
                )
                intent.putExtra(
                    SubscriptionController.fromExtraKey,
                    SubscriptionController.mainActivityName
                )
                startActivity(intent)
                hideSidebar()
            }
            binding.shareContainer.setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789")
                    )
                )
                hideSidebar()
            }
            // Each tab button is disabled for 700 ms after a tap, so quick repeats cannot stack
            // several fragment transactions on the back stack.
            binding.includedBar.moreContainer.setOnClickListener { v ->
                v.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({ v.isEnabled = true }, 700L)
                openLogosTab()
                hideSidebar()
            }
            binding.infoContainer.setOnClickListener {
                // A new LanguageDialog is built on each tap. Its dismiss callback does nothing,
                // and the flag icon is refreshed in onResume.
                languageSelectionDialog = LanguageDialog(requireActivity(), EmptyLanguageListener())
                languageSelectionDialog.show()
                hideSidebar()
            }
            binding.cartContainer.setOnClickListener {
                sendFeedback()
                hideSidebar()
            }
            binding.menuButton.setOnClickListener {
                try {
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "text/plain"
                    share.putExtra(Intent.EXTRA_SUBJECT, "My application name")
                    var shareMessage = "\n" + "Let me recommend you this application" + "\n\n"
                    shareMessage =
                        shareMessage + "https://play.google.com/store/apps/details?id=com.zalbemex.logo.create.design"
                    // The message starts with a newline; trimIndent drops that leading blank line,
                    // leaving the recommendation, a blank line and the store link.
                    share.putExtra(Intent.EXTRA_TEXT, shareMessage.trimIndent())
                    startActivity(Intent.createChooser(share, "choose one"))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                hideSidebar()
            }
            // Opens the website through openSubscriptionNoop.
            binding.navContainer.setOnClickListener { v -> openSubscriptionNoop() }
            binding.includedBar.navButton.setOnClickListener { v -> showSidebar() }
            // Tab index 0 starts the editor directly instead of swapping a fragment.
            binding.includedBar.menuContainer.setOnClickListener { v -> openTabByIndex(0) }
            binding.includedBar.savedLogosTab.setOnClickListener { v ->
                v.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({ v.isEnabled = true }, 700L)
                openTabByIndex(2)
            }
            binding.includedBar.chipRow.setOnClickListener { v ->
                v.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({ v.isEnabled = true }, 700L)
                openTemplatesTab()
            }
            binding.includedBar.moreButton.setOnClickListener { view ->
                view.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700L)
                openDraftsTab()
            }
        }
    }

    /**
     * Opens AssetLists.websiteUrl with ACTION_VIEW. If no app can handle it, startActivity's
     * ActivityNotFoundException becomes a toast, and the sidebar closes either way.
     */
    fun openSubscriptionNoop() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AssetLists.websiteUrl))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                requireActivity(),
                "Unable to open web page",
                Toast.LENGTH_SHORT
            ).show()
        }
        hideSidebar()
    }

    /**
     * Request code 0 ties this to the camera branch of onRequestPermissionsResult; the lambda
     * given to the helper calls launchCamera.
     */
    fun requestCameraPermission() {
        permissionManager.requestPermissions(permissionManager.getCameraPermissions(), 0) { launchCamera() }
    }

    /**
     * Request code 1 ties this to the storage branch of onRequestPermissionsResult; the lambda
     * given to the helper calls launchGalleryPicker.
     */
    fun requestStoragePermission() {
        try {
            permissionManager.requestPermissions(
                permissionManager.getStoragePermissions(),
                1
            ) { launchGalleryPicker() }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(
                requireActivity(),
                "No Activity Found",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Clears app-open ads and ready, then points the capture at filesDir/temp.jpg through a
     * FileProvider URI so the camera app can write into the app's private directory. Each capture
     * reuses and overwrites the same file.
     */
    private fun launchCamera() {
        AdManager.canShowAppOpen = false
        ready = false
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Create a new file to store the image
        try {
            tempImageFile = File(requireActivity().filesDir, "temp.jpg")
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireContext(),
                "Unable to perform this action please contact developers to resolve this issue",
                Toast.LENGTH_SHORT
            )
                .show()
        }
        // The authority packageName + ".provider" must match a FileProvider declared for the app,
        // or getUriForFile throws.
        val imageUri1 = FileProvider.getUriForFile(
            requireContext(), requireActivity().packageName + ".provider", tempImageFile!!)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1)
        cameraLauncher.launch(intent)

    }

    /**
     * On Android 11 and later, when all-files access is missing, this opens the app's own access
     * page. If that page cannot be started, it falls back to the general all-files-access list.
     * Both screens return to storagePermissionLauncher.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private fun requestManageStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            try {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data =
                    Uri.parse(
                        String.format(
                            "package:%s",
                            requireActivity().applicationContext.packageName
                        )
                    )
                storagePermissionLauncher.launch(intent)
            } catch (e: Exception) {
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                storagePermissionLauncher.launch(intent)
            }
        }
    }

    /**
     * Offers a route to app settings after a refusal. Request code 3 selects the AppStrings.p0
     * message, and any other code selects AppStrings.o0.
     */
    private fun showPermissionDialog(REQUEST_CODE: Int) {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(AppStrings.q0))
            .setMessage(if (REQUEST_CODE == 3) getString(AppStrings.p0) else getString(AppStrings.o0))
            .setPositiveButton(getString(AppStrings.D)) { _, _ ->
                openAppSettings()
                dialog!!.dismiss()
            }
            .setNegativeButton(getString(AppStrings.i)) { _, _ -> dialog!!.dismiss() }
        dialog = builder.show()
    }

    /**
     * Opens this app's details page in system settings, identified by a package: URI.
     */
    private fun openAppSettings() {
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireActivity().packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Shows the loading dialog and pauses app-open ads and ready before the system photo picker
     * opens. ImageOnly limits the picker to images, and the picker callback closes the dialog once
     * it has a URI to handle.
     */
    private fun launchGalleryPicker() {
        LoadingDialog.show(requireActivity(), getString(AppStrings.t0))
        AdManager.canShowAppOpen = false
        ready = false
        photoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * Guarded by visibility so the hide animation plays only when the sidebar is actually showing.
     */
    private fun hideSidebar() {
        if (binding.sortContainer.visibility == View.VISIBLE) {
            binding.sortContainer.startAnimation(hideAnimation)
            binding.sortContainer.visibility = View.GONE
        }
    }

    /**
     * Guarded by visibility so the show animation plays only when the sidebar is actually hidden.
     */
    private fun showSidebar() {
        if (binding.sortContainer.visibility == View.GONE) {
            binding.sortContainer.visibility = View.VISIBLE
            binding.sortContainer.startAnimation(showAnimation)
        }
    }

    /**
     * Opens a mail chooser with the Android release in the body; ACTION_SENDTO with a bare mailto:
     * URI limits the choice to email apps. It then blocks app-open ads and sets feedbackSent so
     * onResume can lift the block when the user returns.
     */
    private fun sendFeedback() {
        //Intiate data
        val apiVersion = Build.VERSION.RELEASE
        val bodyMessage =
            "Dear developer,\n\nI would like to provide feedback for your app.\n\nAndroid OS Version: $apiVersion\n"
        //Initiate Intent for sending Email and Body
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@logomaker.example"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for LOGO DESIGN MAKER App")
        emailIntent.putExtra(Intent.EXTRA_TEXT, bodyMessage)
        val email_string = Intent.createChooser(emailIntent, "Send Feedback using...")
        try {
            startActivity(email_string)
        } catch (e: Exception) {
            Toast.makeText(
                requireActivity(), "No default Email application found", Toast.LENGTH_SHORT
            ).show()
        }
        AdManager.canShowAppOpen = false
        feedbackSent = true
    }

    /**
     * Set by sendFeedback and cleared in onResume once app-open ads are allowed again.
     */
    private var feedbackSent = false
    /**
     * After returning from the feedback mail, app-open ads are allowed again once. The flag icon
     * is then refreshed so it follows LanguageDialog.selectedLanguage after the user comes back,
     * for example from the language dialog.
     */
    override fun onResume() {
        super.onResume()

        if (feedbackSent) {
            if (!AdManager.canShowAppOpen) {
                AdManager.canShowAppOpen = true
                feedbackSent = false
            }

        }
        try {
            CoroutineScope(Dispatchers.Main).launch {
                val icon = binding.tabIcon
                val lang_code = LanguageDialog.selectedLanguage
                val helper = LanguageDialog
                val langres = when (lang_code) {
                    helper.ENGLISH_CODE -> {
                        res.DrawableRes.H
                    }

                    helper.ARABIC_CODE -> {
                        res.DrawableRes.k0
                    }

                    helper.GERMAN_CODE -> {
                        res.DrawableRes.E
                    }

                    helper.HINDI_CODE -> {
                        res.DrawableRes.K
                    }

                    helper.FRENCH_CODE -> {
                        res.DrawableRes.G
                    }

                    helper.ITALIAN_CODE -> {
                        res.DrawableRes.R
                    }

                    helper.PORTUGUESE_CODE -> {
                        res.DrawableRes.e
                    }

                    helper.INDONESIAN_CODE -> {
                        res.DrawableRes.Q
                    }

                    helper.SPANISH_CODE -> {
                        res.DrawableRes.V
                    }

                    helper.TURKISH_CODE -> {
                        res.DrawableRes.L0
                    }

                    helper.VIETNAMESE_CODE -> {
                        res.DrawableRes.S0
                    }

                    else -> {
                        res.DrawableRes.H
                    }
                }
                icon.setImageResource(langres)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun refreshState() {
    }

    /**
     * Handles the crop result on the picker path. On OK, the editor starts with profile "no"
     * inside showAdThen's callback and DM_Gallery_Edit is logged. The shown value is not read, so
     * the editor opens whether or not the ad appeared.
     */
    private fun openEditorFromResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val create = Intent(
                requireActivity(),
                EditorLogoController::class.java
            )
            create.putExtras(
                bundleOf("profile" to "no")
            )
            //open editing Screen
            showAdThen { shown: Boolean ->
                startActivity(create)
                RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DM_Gallery_Edit")
            }
        }
    }

    /**
     * The camera-path twin of openEditorFromResult; it logs the same DM_Gallery_Edit event.
     */
    private fun openEditorAfterResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val create = Intent(
                requireActivity(),
                EditorLogoController::class.java
            )

            create.putExtras(
                bundleOf(
                    "profile" to "no"
                )
            )
            //open editing Screen
            showAdThen { shown: Boolean ->
                startActivity(create)
                RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DM_Gallery_Edit")
            }
        }
    }

    /**
     * Swaps in IconsFragment and tints tab index 1. Exceptions from the transaction or from
     * logging are printed rather than thrown.
     */
    private fun openLogosTab() {
        try {
            showFragment(IconsFragment(), 1)
            RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DM_Home_Logos_Tab_Open")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Swaps in HomeFragment with tab index 2 tinted, then logs the templates event.
     */
    private fun openTemplatesTab() {
        try {
            showFragment(HomeFragment(), 2)
            RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DM_Home_Templates_Tab_Open")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs before the transaction, unlike the other tab openers, so the event is sent even if
     * showFragment throws.
     */
    private fun openDraftsTab() {
        try {
            RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DM_Home_Drafts_Tab_Open")
            showFragment(DraftsFragment(), 2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Colors one tab's icon and label with ColorIds.c; resetTabColor undoes this by clearing the
     * icon filter and setting the label to ColorIds.a.
     */
    fun tintSelected(imageView: ImageView, textView: TextView) {
        imageView.setColorFilter(ContextCompat.getColor(requireContext(), res.ColorIds.c))
        textView.setTextColor(ContextCompat.getColor(requireContext(), res.ColorIds.c))
    }

    fun resetTabColor(imageView: ImageView, textView: TextView) {
        imageView.clearColorFilter()
        textView.setTextColor(ContextCompat.getColor(requireContext(), res.ColorIds.a))
    }

    /**
     * Tints exactly one of the four bottom tabs, and the indexes do not follow the img numbering:
     * 0 selects img4, 1 img1, 2 img3 and 3 img2. Any other value behaves like 2.
     */
    fun highlightTab(index: Int) {
        when (index) {
            0 -> {
                resetTabColor(binding.includedBar.img1, binding.includedBar.txt1)
                resetTabColor(binding.includedBar.img2, binding.includedBar.txt2)
                resetTabColor(binding.includedBar.img3, binding.includedBar.txt3)
                tintSelected(binding.includedBar.img4, binding.includedBar.txt4)
            }

            1 -> {
                tintSelected(binding.includedBar.img1, binding.includedBar.txt1)
                resetTabColor(binding.includedBar.img2, binding.includedBar.txt2)
                resetTabColor(binding.includedBar.img3, binding.includedBar.txt3)
                resetTabColor(binding.includedBar.img4, binding.includedBar.txt4)
            }

            2 -> {
                resetTabColor(binding.includedBar.img1, binding.includedBar.txt1)
                resetTabColor(binding.includedBar.img2, binding.includedBar.txt2)
                tintSelected(binding.includedBar.img3, binding.includedBar.txt3)
                resetTabColor(binding.includedBar.img4, binding.includedBar.txt4)
            }

            3 -> {
                resetTabColor(binding.includedBar.img1, binding.includedBar.txt1)
                tintSelected(binding.includedBar.img2, binding.includedBar.txt2)
                resetTabColor(binding.includedBar.img3, binding.includedBar.txt3)
                resetTabColor(binding.includedBar.img4, binding.includedBar.txt4)
            }

            else -> {
                resetTabColor(binding.includedBar.img1, binding.includedBar.txt1)
                resetTabColor(binding.includedBar.img2, binding.includedBar.txt2)
                tintSelected(binding.includedBar.img3, binding.includedBar.txt3)
                resetTabColor(binding.includedBar.img4, binding.includedBar.txt4)
            }
        }
    }

    /**
     * Index 0 starts the editor, 1 starts BuiltinTemplatesController as a separate activity, and 2
     * shows saved logos with tab 3 highlighted; any other index does nothing.
     */
    private fun openTabByIndex(index: Int) {
        when (index) {
            0 -> openEditorWithRatio("1:1")
            1 -> requireActivity().startActivity(
                Intent(
                    requireActivity(), BuiltinTemplatesController::class.java
                )
            )

            2 -> {
                RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DM_Home_Savedlogos_Open")
                showFragment(SavedLogosFragment(), 3)
            }
        }
    }

    /**
     * Highlights the tab before the swap, then replaces the fragment in the ViewIds.d4 container
     * and adds the transaction to the back stack. A null fragment changes nothing.
     */
    private fun showFragment(fragment: Fragment?, index: Int) {
        if (fragment != null) {
            highlightTab(index)
            childFragmentManager.beginTransaction()
                .replace(res.ViewIds.d4, fragment)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Runs from the five-second delayed post in onViewCreated.
     */
    private fun markAdsShown() {
        AdManager.canShowAppOpen = true
    }

    /**
     * Loads the "HomeScreen" interstitial through the application's AdManager, and the load
     * callback's flag becomes showAds. Nothing is loaded when adManager or its ads object is null.
     */
    fun checkForUpdates() {

        val application = requireActivity().application as AppBaseClass
        val ads = application.adManager
        if (ads != null) {
            val networking = ads.ads
            networking?.loadInterstitial(requireActivity(), "HomeScreen", object : AdLoadCallback {
                override fun onLoaded(isAdmobsSdkIntialize: Boolean?) {
                    setAdsEnabled(isAdmobsSdkIntialize!!)
                }

                override fun onClicked(isLoaded: Boolean) {
                }

            })
        }
    }

    fun setAdsEnabled(showAds: Boolean) {
        this.showAds = showAds
    }

    /**
     * With showAds true, the interstitial is shown, and ResultCallback calls shown with true when
     * the ad lets the user proceed or false when it fails to show. With showAds false, shown runs
     * at once with true.
     */
    fun showAdThen(shown: (Boolean) -> Unit) {
       if(showAds){
           val application = requireActivity().application as AppBaseClass
           val ads = application.adManager
           if(ads!=null){
               val networking= ads.ads
               if(networking!=null){
                   networking.showInterstitial(requireActivity(), "HomeScreen", ResultCallback(shown))
               }

           }
       }else{
           shown.invoke(true)
       }
    }

    /**
     * The initial tab: HomeFragment with tab 0 tinted. Unlike showFragment, it commits without a
     * back-stack entry.
     */
    private fun showHomeTab() {
        highlightTab(0)
        childFragmentManager.beginTransaction()
            .replace(res.ViewIds.d4, HomeFragment())
            .commit()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Glide requires the disk cache to be cleared on a background thread and the memory cache on
     * the main thread, hence the two dispatchers. Both clears run in their own coroutines, so
     * completeUpdate does not wait for them.
     */
    private fun onUpdateInstallConfirmed(dialog: DialogInterface, which: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            ClearGlideDiskTask(this@MainHomeController).run()
        }
        CoroutineScope(Dispatchers.Main).launch {
            ClearGlideMemoryTask(this@MainHomeController).run()
        }
        updateManager.completeUpdate()
        dialog.dismiss()
    }

    /**
     * Called by UpdateCallback once an update is downloaded. Install runs
     * onUpdateInstallConfirmed, and Cancel only closes the dialog.
     */
    fun showUpdateDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
        builder.setMessage("An update has just been downloaded")
        builder.setPositiveButton("Install"){ dialog, which -> onUpdateInstallConfirmed(dialog, which) }
        //Code to NO Button
        builder.setNegativeButton("Cancel"){ dialog, which -> dismissDialog(dialog, which) }
        val alert = builder.create()
        alert.show()
    }
}
