/*
 * Handles runtime permissions for one AppCompatActivity. requestPermissions asks only for the
 * permissions not yet granted, and calls done at once when none are missing. When it does ask,
 * done is not called here, so the answer must be handled in the activity's
 * onRequestPermissionsResult with the same requestCode. The two getters supply lists to pass in.
 */
package app.savedstate

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.Arrays

class PermissionHelper(private val activity: AppCompatActivity) {

    fun requestPermissions(
        permissions: List<String>,
        requestCode: Int,
        done: () -> Unit
    ) {
        val permissionsNeeded = permissions.filter { permission ->
            ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
        }

        // An empty input list counts as fully granted, so done runs right away.
        if (permissionsNeeded.isNotEmpty()) {
            val showRationale = permissionsNeeded.any { permission ->
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            }

            if (showRationale) {
                ActivityCompat.requestPermissions(activity, permissionsNeeded.toTypedArray(), requestCode)
            } else {
                ActivityCompat.requestPermissions(activity, permissionsNeeded.toTypedArray(), requestCode)
            }
        } else {
            done()
        }
    }

    fun getStoragePermissions(): List<String> {
        // From Android 13 on, reading images needs READ_MEDIA_IMAGES; earlier versions need the
        // read and write storage pair.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    fun getCameraPermissions(): List<String> {
        return Arrays.asList(Manifest.permission.CAMERA)
    }

    private val tag = "PermissionManager"

    companion object
}
