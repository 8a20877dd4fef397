/*
 * Serves as the home screen. It loads a native ad behind a shimmer placeholder, asks for storage
 * and camera permissions, and registers a receiver for "send_image_uri" broadcasts. A picked image
 * arrives in onActivityResult, either as a request-1 gallery result or through one of EasyImage's
 * request codes 34961–34965. It is sent to UCrop, which writes cacheDir/destination.jpg. The crop
 * result then opens AutoBlurMainActivity or SplashColorActivity after an interstitial, depending
 * on useAutoBlur. Back presses show a one-time feedback dialog or an exit confirmation, which
 * shares the dialog field with its click listeners.
 */
package net.branobex.blurphoto.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import butterknife.BindView
import butterknife.ButterKnife

import com.mibenex.autoblur.edit.AutoBlurMainActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.yalantis.ucrop.UCrop

import app.ads.InterstitialAdManager
import app.ads.NativeAdListener
import app.ads.NativeAdManager
import app.ads.NativeAdShimmerListener
import app.editor.listeners.EditorReceiver
import app.image.exif.util.OrientationHelper

import java.io.File

import main.image.editor.dialog.FeedbackDialog
import main.image.editor.picker.ImagePickerCallbacks
import main.image.editor.picker.ImagePickerHelper

import net.branobex.blurphoto.R

import pl.aprilapps.easyimage.EasyImageException

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in showExitDialog before the dialog is shown, and read by that dialog's button
     * listeners; touching it before the first showExitDialog call throws.
     */
    lateinit var dialog: AlertDialog
    /**
     * Read only when a crop result arrives: false sends the image to SplashColorActivity, true to
     * AutoBlurMainActivity.
     */
    var useAutoBlur = false
    /**
     * Kept so onDestroy can unregister the same instance; it stays null until onCreate registers
     * it.
     */
    var imageReceiver: BroadcastReceiver? = null
    
    /**
     * Filled by ButterKnife.bind in onCreate, so it must not be read before that call.
     */
    @BindView(R.id.txtimg)
    lateinit var txtimg: TextView
    
    /**
     * Starts at -1 so that the first back press makes it 0, the only value that shows the feedback
     * dialog.
     */
    var backPressCount = -1

    /**
     * Returns true only when all three permissions are granted; if any one is missing, onCreate
     * requests all three again.
     */
    fun hasAllPermissions(): Boolean {
        return (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
               (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
               (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
    }

    fun requestPermissions() {
        Dexter.withActivity(this)
            .withPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    report.areAllPermissionsGranted()
                    // Only a permanent denial leads to the settings dialog; an ordinary denial
                    // ends silently and is asked again on the next onCreate.
                    if (report.isAnyPermissionPermanentlyDenied) { //  check for permanent denial of any permission
                        // show alert dialog navigating to Settings
                        showSettingsDialog()
                    }
                }
                override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest?>?, token: PermissionToken) {
                    // Continuing the request skips any custom rationale and lets the system
                    // permission prompt appear directly.
                    token.continuePermissionRequest()
                }
            }).onSameThread()
            .check()
    }

    private fun showSettingsDialog() {
        // The dialog is not cancelable, so the user must leave through SETTINGS; no requestCode
        // branch in onActivityResult handles 1000.
        val builder = AlertDialog.Builder(this@MainActivity)
        builder.setTitle("Change Permissions in Settings")
        builder.setMessage("\nClick SETTINGS to Manually Set\nPermissions to use this app").setCancelable(false)
        builder.setPositiveButton("SETTINGS") { _, _ ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS) //Open the specific App Info page:
            // The package-scheme URI makes the settings screen open this app's own details page.
            intent.data = Uri.fromParts("package", packageName, null)
            startActivityForResult(intent, 1000)
        }
        builder.create().show()
    }


    /**
     * Each call builds a fresh dialog from exit_dialog and replaces the dialog field. "yes" opens
     * ExitActivity and finishes this activity; "no" only dismisses.
     */
    fun showExitDialog() {
        val builder: AlertDialog.Builder
        builder = AlertDialog.Builder(this)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val promptView = inflater.inflate(R.layout.exit_dialog, null)
        promptView.findViewById<TextView>(R.id.txt)
        val dismiss: TextView = promptView.findViewById<TextView>(R.id.no)
        val yes = promptView.findViewById<TextView>(R.id.yes)
        yes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                startActivity(Intent(this@MainActivity, ExitActivity::class.java))
                finish()
            }
        })

        dismiss.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        builder.setView(promptView)
        dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)

        try {
            // The transparent window background lets the inflated layout's own background show.
            // Any exception from the window or show() is printed instead of crashing the back
            // press.
            dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1 is a gallery pick. Its data URI is cropped into a fixed
        // cacheDir/destination.jpg, so each crop overwrites the previous one. Missing data throws,
        // the exception is caught and printed, and no crop starts.
        if (resultCode == RESULT_OK && requestCode == 1) {
            try {
                UCrop.of(data!!.data!!, Uri.fromFile(File(cacheDir, "destination.jpg")))
                    .start(this)
            } catch (e2: Exception) {
                try {
                    e2.printStackTrace()
                } catch (e3: Exception) {
                    e3.printStackTrace()
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            try {
                // The cropped file's URI comes out of UCrop's result intent.
                val resultUri = UCrop.getOutput(data!!)
                if (useAutoBlur) {
                    val intent = Intent(this, AutoBlurMainActivity::class.java)
                    // The orientation is read from the cropped file's path and sent as ORIENTS,
                    // next to the path as IMAGES.
                    val orientation = OrientationHelper.getInstance().getImageOrientation(resultUri!!.path)
                    intent.putExtra("IMAGES", resultUri.path)
                    intent.putExtra("ORIENTS", orientation)
                    // The next screen starts inside the interstitial callback, so navigation waits
                    // until the ad step finishes.
                    InterstitialAdManager.getInstance().showInterstitial(this) {
                        startActivity(intent)
                    }
                } else {
                    val intent = Intent(this, SplashColorActivity::class.java)
                    intent.putExtra("imageUri", resultUri!!.toString())
                    // In this branch useAutoBlur is false, so isSplash is always false here.
                    intent.putExtra("isSplash", useAutoBlur)
                    InterstitialAdManager.getInstance().showInterstitial(this) {
                        startActivity(intent)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data!!)
        }

        // This runs for every result, including the ones handled above, but the picker objects are
        // only used for request codes 34961–34965.
        val imagePickerHelper = ImagePickerHelper.getInstance(this)
        val easyImage = imagePickerHelper.easyImage
        val callbacks = ImagePickerCallbacks(imagePickerHelper, this)


        if (requestCode in 34961..34965) {
            // restore the last camera file from the saved state if it was lost
            val bundle = easyImage.state.bundle
            val lastCameraFile = easyImage.lastCameraFile
            // The in-memory camera file takes priority; the saved bundle is used only when the
            // field is null.
            easyImage.lastCameraFile = lastCameraFile ?: bundle.getParcelable("last-camera-file-key")
            if (resultCode == RESULT_OK) {
                if (requestCode == 34961 && data != null) {
                    easyImage.onPickedExistingPictures(
                        data,
                        this,
                        callbacks
                    )
                } else if (requestCode == 34962 && data != null) {
                    easyImage.onPickedExistingPictures(
                        data,
                        this,
                        callbacks
                    )
                } else if (requestCode == 34963) {
                    Log.d("EasyImage", "File returned from chooser")
                    // A chooser result holding data or clipData means an existing picture was
                    // picked, so the unused camera file is removed. An empty result falls back to
                    // the camera file, but only if one was recorded.
                    if (data != null && (data.data != null || data.clipData != null)) {
                        easyImage.onPickedExistingPictures(
                            data,
                            this,
                            callbacks
                        )
                        easyImage.removeCameraFileAndCleanup()
                    } else {
                        if (easyImage.lastCameraFile != null) {
                            easyImage.onPictureReturnedFromCamera(
                                this,
                                callbacks
                            )
                        }
                    }
                } else if (requestCode == 34964) {
                    easyImage.onPictureReturnedFromCamera(
                        this,
                        callbacks
                    )
                } else if (requestCode == 34965) {
                    Log.d("EasyImage", "Video returned from camera")
                    // The camera capture is cropped with the same destination as gallery picks, so
                    // its crop result comes back through the REQUEST_CROP branch above.
                    val cameraFile = easyImage.lastCameraFile
                    if (cameraFile != null) {
                        try {
                            if (cameraFile.uri.toString().isEmpty()) {
                                revokeUriPermission(cameraFile.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                            }
                            val files = listOf(cameraFile).toTypedArray()
                            if (files.isNotEmpty()) {
                                val sourceUri = Uri.fromFile(files[0].file)
                                val destinationUri = Uri.fromFile(File(callbacks.activity.cacheDir, "destination.jpg"))
                                UCrop.of(sourceUri, destinationUri)
                                    .start(callbacks.activity)
                            }
                        } catch (ex: Throwable) {
                            ex.printStackTrace()
                            // The exception is wrapped only for printing and is never thrown.
                            EasyImageException("Unable to get the picture returned from camera.", ex)
                                .printStackTrace()
                        }
                    }
                    // Cleanup runs whether or not the crop was started.
                    easyImage.cleanup()
                }
            } else {
                // A non-OK result, such as a cancel, drops the pending camera file.
                easyImage.removeCameraFileAndCleanup()
            }
        }
    }

    override fun onBackPressed() {

        // Example: feedback preference still true (the default) and login_time_count 3 (odd). The
        // first press has count 0 and shows FeedbackDialog; the second has count 1 and shows the
        // exit dialog. An even login count, such as 0, or a false preference, shows the exit
        // dialog on every press.
        backPressCount++
        val sharedPreferences = getSharedPreferences("feed_back_dialog", Context.MODE_PRIVATE)
        if (sharedPreferences.getBoolean("key_feed_back_dialog", true)) {
            if (getSharedPreferences("login_time_count", Context.MODE_PRIVATE).getInt( "login_time_count", 0) % 2 != 0) {
                if (backPressCount == 0) {
                    val fm: FragmentManager = getSupportFragmentManager()
                    val alertDialog = FeedbackDialog()
                    alertDialog.show(fm, "feed_back_dialog")
                } else {
                    showExitDialog()
                }
            } else {
                showExitDialog()
            }
        } else {
            showExitDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ButterKnife.bind(this)

        val nativeAdManager = NativeAdManager.getInstance()
        val builder: AdLoader.Builder

        // Ad loading is skipped if the activity is already finishing, so its views are never
        // touched.
        if (!isFinishing) {
            val container = findViewById<FrameLayout>(R.id.native_ad_container)
            val shimmerFrameLayout = findViewById<ShimmerFrameLayout>(R.id.shimmer_container)
            shimmerFrameLayout.visibility = View.VISIBLE
            // The shimmer shows while the ad loads. NativeAdShimmerListener receives the same layout.
            shimmerFrameLayout.startShimmer()

            // The ad unit id comes from resources. NativeAdListener puts the loaded ad into the
            // container, and NativeAdShimmerListener controls the placeholder while loading.
            builder = AdLoader.Builder(this, getString(R.string.id_admob_native))
            builder.forUnifiedNativeAd(NativeAdListener(nativeAdManager, this, container))

            val videoOptions: VideoOptions = VideoOptions.Builder()
                .build()
            val adOptions: NativeAdOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()
            builder.withNativeAdOptions(adOptions)

            builder.withAdListener(NativeAdShimmerListener(nativeAdManager, shimmerFrameLayout))

            var adLoader = builder.build()
            if (!adLoader.isLoading) {
                val adRequest = AdRequest.Builder().apply {
                    addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    addTestDevice("AC7527A9F6A5753F311F67676412FFDE")
                }.build()
                adLoader.loadAd(adRequest)
            }
        }


        txtimg.text="Choose Image"

        // Permissions are requested only when at least one of the three is missing.
        if (!hasAllPermissions()) {
            requestPermissions()
        }


        //Register Broadcast Receiver for receiving the final image uri
        imageReceiver = EditorReceiver()
        // Broadcasts with this action reach EditorReceiver from now until onDestroy unregisters
        // it.
        val filterImage = IntentFilter("send_image_uri")
        registerReceiver(imageReceiver, filterImage)
        val shared_preferences = getSharedPreferences("Ads_Open", Context.MODE_PRIVATE)
        // is_show_openads is set to true every time this activity is created.
        shared_preferences.edit().putBoolean("is_show_openads", true).apply()
    }


    override fun onDestroy() {
        // The null check covers an activity destroyed before onCreate registered the receiver;
        // unregistering comes before super.onDestroy.
        val receiver = imageReceiver
        if (receiver != null) {
            unregisterReceiver(receiver)
        }
        super.onDestroy()
    }
}
