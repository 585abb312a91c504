/*
 * Bottom-sheet callback for CardMakerDialogTask that finishes the controller once the sheet
 * reports a result.
 */
package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import callbacks.BooleanCallback2;

class CardMakerFinishCallback implements BooleanCallback2 {

    final CardMakerDialogTask task;

    CardMakerFinishCallback(CardMakerDialogTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Boolean isSave) {
        // Any result finishes the controller, whether isSave is true, false or null.
        this.task.listener.controller.finish();
    }

}
