/*
 * Passes lifecycle events from an observed owner on to a HighResSheetDialog, and handles only
 * ON_DESTROY by calling the dialog's onActivityDestroy. Catch-all dispatches (onAny) return at
 * once. When a MethodCallsLogger is supplied, it must approve the call first, which lets it hold
 * back a repeated call for the same event.
 */
package com.zalbemex.logo.create.design.utility.bottomsheets;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class HighResSheetDialog_LifecycleAdapter implements GeneratedAdapter {
    final HighResSheetDialog dialog;

    HighResSheetDialog_LifecycleAdapter(HighResSheetDialog pSheetDialog) {
        dialog = pSheetDialog;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        final boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onActivityDestroy", 1)) {
                dialog.onActivityDestroy();
            }
        }
    }
}
