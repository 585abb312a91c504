package com.zalbemex.logo.create.design.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Receives ConsentCheckService's CONSENT_STATUS broadcast and relays the status inside the app as
 * the local broadcast CONSENT_STATUS_UPDATE, which the splash screen listens to.
 */
class ConsentReceiver : BroadcastReceiver() {
    /**
     * A missing CONSENT_STATUS extra is relayed as null, so listeners of the update must accept a
     * null status. The relay stays inside this process.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val status = intent.getStringExtra("CONSENT_STATUS")
        Log.d("ConsentCheckService", "ConsentReceiver :onReceive  $status")
        val update = Intent("com.zalbemex.logo.create.CONSENT_STATUS_UPDATE")
        update.putExtra("CONSENT_STATUS", status)
        LocalBroadcastManager.getInstance(context).sendBroadcast(update)
    }
}
