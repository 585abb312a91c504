/*
 * Closes the thumbnail editor when the finish bottom sheet reports back: whatever Boolean arrives,
 * including null, onResult calls finish on the controller reached through the sheet task's
 * listener.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import callbacks.BooleanCallback2;

class EditorCustomThumbnailController$CustomThumbnailLoadListener$ShowFinishSheetTask$ConfirmFinishCallback implements BooleanCallback2 {
    final EditorCustomThumbnailController$CustomThumbnailLoadListener$ShowFinishSheetTask sheetTask;

    EditorCustomThumbnailController$CustomThumbnailLoadListener$ShowFinishSheetTask$ConfirmFinishCallback(EditorCustomThumbnailController$CustomThumbnailLoadListener$ShowFinishSheetTask task) {
        sheetTask = task;
    }

    @Override
    public void onResult(Boolean aBoolean) {
        sheetTask.listener.controller.finish();
    }
}
