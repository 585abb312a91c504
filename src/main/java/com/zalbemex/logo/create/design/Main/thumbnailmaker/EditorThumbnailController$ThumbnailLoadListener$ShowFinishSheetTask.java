package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import com.zalbemex.logo.create.design.utility.bottomsheets.BottomSheetHelper;

import app.savedstate.AdLoadingIndicator;

/**
 * Posted to the UI thread after a failed thumbnail load, since it changes views.
 */
class EditorThumbnailController$ThumbnailLoadListener$ShowFinishSheetTask implements Runnable {
    final EditorThumbnailController$ThumbnailLoadListener listener;

    EditorThumbnailController$ThumbnailLoadListener$ShowFinishSheetTask(EditorThumbnailController$ThumbnailLoadListener loadListener) {
        listener = loadListener;
    }

    @Override
    public void run() {
        // The indicator goes first so the failure sheet is not hidden under it.
        AdLoadingIndicator.Companion.dismiss();
        BottomSheetHelper.Companion.showLoadFailedSheet(listener.controller, new EditorThumbnailController$ThumbnailLoadListener$ShowFinishSheetTask$ConfirmFinishCallback(this));
    }
}
