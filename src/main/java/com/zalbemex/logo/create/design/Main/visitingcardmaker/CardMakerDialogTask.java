/*
 * Runs on the UI thread when a card image fails to load. It hides the ad loading indicator, then
 * shows a bottom sheet whose callback closes the controller.
 */
package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import app.savedstate.AdLoadingIndicator;

import com.zalbemex.logo.create.design.utility.bottomsheets.BottomSheetHelper;

class CardMakerDialogTask implements Runnable {

    final CardMakerImageListener listener;

    CardMakerDialogTask(CardMakerImageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AdLoadingIndicator.INSTANCE.dismissLoading();
        BottomSheetHelper.INSTANCE.show(listener.controller,
                new CardMakerFinishCallback(this));
    }

}
