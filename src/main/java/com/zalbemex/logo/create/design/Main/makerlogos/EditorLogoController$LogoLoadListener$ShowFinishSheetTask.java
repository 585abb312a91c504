/*
 * Runs on the UI thread after a logo load fails. It dismisses the ad loading indicator, then shows
 * the finish bottom sheet over the controller with a callback that finishes the controller once
 * the sheet returns a result.
 */
package com.zalbemex.logo.create.design.Main.makerlogos;

import com.zalbemex.logo.create.design.utility.bottomsheets.BottomSheetHelper;

import app.savedstate.AdLoadingIndicator;

class EditorLogoController$LogoLoadListener$ShowFinishSheetTask implements Runnable {
    final EditorLogoController$LogoLoadListener listener;

    EditorLogoController$LogoLoadListener$ShowFinishSheetTask(EditorLogoController$LogoLoadListener loadListener) {
        listener = loadListener;
    }

    @Override
    public void run() {
        AdLoadingIndicator.INSTANCE.dismissLoading();
        BottomSheetHelper.INSTANCE.show(listener.controller, new EditorLogoController$LogoLoadListener$ShowFinishSheetTask$ConfirmFinishCallback(this));
    }
}
