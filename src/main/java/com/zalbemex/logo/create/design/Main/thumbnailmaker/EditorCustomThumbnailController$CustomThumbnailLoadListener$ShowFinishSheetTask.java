/*
 * Runs on the UI thread after a custom thumbnail fails to load. It dismisses the ad loading
 * indicator, then shows the finish bottom sheet over the controller with a callback that finishes
 * the controller once the sheet returns a result.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import com.zalbemex.logo.create.design.utility.bottomsheets.BottomSheetHelper;

import app.savedstate.AdLoadingIndicator;

class EditorCustomThumbnailController$CustomThumbnailLoadListener$ShowFinishSheetTask implements Runnable {
    final EditorCustomThumbnailController$CustomThumbnailLoadListener listener;

    EditorCustomThumbnailController$CustomThumbnailLoadListener$ShowFinishSheetTask(EditorCustomThumbnailController$CustomThumbnailLoadListener loadListener) {
        listener = loadListener;
    }

    @Override
    public void run() {
        AdLoadingIndicator.INSTANCE.dismissLoading();
        BottomSheetHelper.INSTANCE.show(listener.controller, new EditorCustomThumbnailController$CustomThumbnailLoadListener$ShowFinishSheetTask$ConfirmFinishCallback(this));
    }
}
