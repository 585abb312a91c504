package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import callbacks.BooleanCallback2;

/**
 * Callback for the load-failed sheet; its result is ignored and the editor always finishes.
 */
class EditorThumbnailController$ThumbnailLoadListener$ShowFinishSheetTask$ConfirmFinishCallback implements BooleanCallback2 {
    final EditorThumbnailController$ThumbnailLoadListener$ShowFinishSheetTask sheetTask;

    EditorThumbnailController$ThumbnailLoadListener$ShowFinishSheetTask$ConfirmFinishCallback(EditorThumbnailController$ThumbnailLoadListener$ShowFinishSheetTask task) {
        sheetTask = task;
    }

    @Override
    public void onResult(Boolean aBoolean) {
        // Every outcome of the sheet closes this screen.
        sheetTask.listener.controller.finish();
    }
}
