/*
 * Reads the user-consent status once, when the service is created, and broadcasts it as a string
 * extra on the action com.zalbemex.logo.create.CONSENT_STATUS. Binding is refused and start
 * commands only log, so starting a running service again sends nothing new. A fresh broadcast
 * needs the service to be created again.
 */
package com.zalbemex.logo.create.design.receiver

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentCheckService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        Log.d("ConsentCheckService", "onBind")
        return null
    }

    override fun onCreate() {
        super.onCreate()
        checkConsent(this)
        Log.d("ConsentCheckService", "Service created")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("ConsentCheckService", "onStartCommand")
        // If the system kills the service, it is not restarted, so no further status is sent.
        return START_NOT_STICKY
    }

    private fun checkConsent(context: Context) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(context)
        // Any status other than OBTAINED, such as unknown or not required, is reported as
        // CONSENT_REQUIRED.
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
            sendConsentStatus("CONSENT_OBTAINED")
            Log.d(
                "ConsentCheckService",
                "  if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {"
            )
        } else {
            sendConsentStatus("CONSENT_REQUIRED")
            Log.d(
                "ConsentCheckService",
                "  else (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {"
            )
        }
        Log.d("ConsentCheckService", "checkConsent")
    }

    private fun sendConsentStatus(status: String) {
        val intent = Intent("com.zalbemex.logo.create.CONSENT_STATUS")
        intent.putExtra("CONSENT_STATUS", status)
        sendBroadcast(intent)
        Log.d("ConsentCheckService", "sendConsentStatus $status")
    }
}
