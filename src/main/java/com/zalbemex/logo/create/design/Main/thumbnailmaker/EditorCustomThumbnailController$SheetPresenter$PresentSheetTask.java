package com.zalbemex.logo.create.design.Main.thumbnailmaker;

/**
 * Shows the controller's static sheet instance on the UI thread.
 */
class EditorCustomThumbnailController$SheetPresenter$PresentSheetTask implements Runnable {
    final EditorCustomThumbnailController.SheetPresenter presenter;

    EditorCustomThumbnailController$SheetPresenter$PresentSheetTask(EditorCustomThumbnailController.SheetPresenter sheetPresenter) {
        presenter = sheetPresenter;
    }

    @Override
    public void run() {
        // Requires the static instance to be set before this task runs.
        EditorCustomThumbnailController.instance.show();
    }
}
