/*
 * Requests runtime permissions from any FragmentActivity without a launcher registered ahead of
 * time. Already granted permissions are filtered out first; if anything remains, the reason is
 * toasted and a launcher is registered and launched at once for just the missing ones.
 */
package com.pelteria.fram.toed.util.permission

import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Asks for permissions: granted ones go straight to onGranted; otherwise the reason is shown and
 * the system asks, then onGranted or onDenied follows.
 */
object PermissionUtils {
    /**
     * Increments on each request so every registration key is unique: "permission#0", then
     * "permission#1", and so on.
     */
    private var requests = 0

    interface PermissionCallback {
        fun onGranted()

        fun onDenied() {}
    }

    @JvmStatic
    fun request(activity: FragmentActivity, reason: String, callback: PermissionCallback, vararg permissions: String) {
        // Only permissions not yet granted are asked for; asking for three with two granted shows
        // the system dialog for one.
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            callback.onGranted()
            return
        }
        Toast.makeText(activity, reason, Toast.LENGTH_LONG).show()
        // Registering through activityResultRegistry with an explicit key works at any point in
        // the lifecycle. The result counts as granted only when every asked permission came back
        // true; an empty map, as from an interrupted request, goes to onDenied.
        activity.activityResultRegistry.register("permission#" + requests++, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.isNotEmpty() && result.values.all { it }) callback.onGranted() else callback.onDenied()
        }.launch(missing.toTypedArray())
    }
}
