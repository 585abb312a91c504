package com.zalbemex.logo.create.design.Main.thumbnailmaker;

/**
 * Shows the controller's static sheet instance on the UI thread.
 */
class EditorThumbnailController$SheetPresenter$PresentSheetTask implements Runnable {
    final EditorThumbnailController.SheetPresenter presenter;

    EditorThumbnailController$SheetPresenter$PresentSheetTask(EditorThumbnailController.SheetPresenter sheetPresenter) {
        presenter = sheetPresenter;
    }

    @Override
    public void run() {
        // The static instance must be set before this task runs.
        EditorThumbnailController.instance.show();
    }
}
