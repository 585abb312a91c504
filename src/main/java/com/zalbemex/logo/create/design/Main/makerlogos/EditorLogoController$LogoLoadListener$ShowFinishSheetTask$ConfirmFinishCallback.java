/*
 * Closes the editor when the finish bottom sheet reports back: the Boolean is ignored, so any
 * answer, even null, calls finish on the controller reached through the sheet task's listener.
 */
package com.zalbemex.logo.create.design.Main.makerlogos;

import callbacks.BooleanCallback2;

class EditorLogoController$LogoLoadListener$ShowFinishSheetTask$ConfirmFinishCallback implements BooleanCallback2 {
    final EditorLogoController$LogoLoadListener$ShowFinishSheetTask sheetTask;

    EditorLogoController$LogoLoadListener$ShowFinishSheetTask$ConfirmFinishCallback(EditorLogoController$LogoLoadListener$ShowFinishSheetTask task) {
        sheetTask = task;
    }

    @Override
    public void onResult(Boolean aBoolean) {
        sheetTask.listener.controller.finish();
    }
}
