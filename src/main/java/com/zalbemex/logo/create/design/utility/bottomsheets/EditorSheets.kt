package com.zalbemex.logo.create.design.utility.bottomsheets

import android.app.Activity
import callbacks.BooleanCallback2
import callbacks.BooleanResultListener

/*
 * The names under which the logo, card and thumbnail editors open the app's sheets. Each is the
 * same sheet as the one it forwards to (the thumbnail editors call those by their own names):
 * HD-size / premium gate = HighResSheetDialog, watermark removal = RewardAdDialog, rating prompt
 * after a save = RatingDialog, "saved to <path>" = MessageDialog, "saved" info = InfoDialog,
 * exit with save-draft choice = SaveDraftDialog.showSaveDraftDialog.
 */

/** HD export-size gate of the logo editor's size buttons. */
object PremiumSheets {
    /**
     * Lets Java callers write PremiumSheets.shared.showPremiumGate(...) as well as INSTANCE.
     */
    @JvmField
    val shared: PremiumSheets = this

    /**
     * Like every HD gate here, this is ignored while another HD gate is showing, and then its
     * callbacks never run.
     */
    fun showPremiumGate(mActivity: Activity, callbacks: BooleanCallback2) = HighResSheetDialog.show(mActivity, callbacks)
}

/** HD export-size gate of the card editor's size buttons. */
class PremiumSheet {
    companion object {
        fun show(mActivity: Activity, callbacks: BooleanCallback2) = HighResSheetDialog.show(mActivity, callbacks)
    }
}

/** HD export-size gate of the logo editor's HD icon. */
object PremiumBottomSheet {
    @JvmField
    val instance: PremiumBottomSheet = this

    fun show(mActivity: Activity, callbacks: BooleanCallback2) = HighResSheetDialog.show(mActivity, callbacks)
}

/** HD export-size gate answered through a BooleanResultListener. */
object HdSizeSheet {
    @JvmField
    val instance: HdSizeSheet = this

    /**
     * Adapts the listener: it receives the sheet's boolean unchanged.
     */
    fun showHdChoice(mActivity: Activity, listener: BooleanResultListener) =
        HighResSheetDialog.show(mActivity, BooleanCallback2 { listener.onResult(it) })
}

/** HD export-size gate of the card editor's HD icon. */
object UnlockSheet {
    @JvmField
    val instance: UnlockSheet = this

    fun show(mActivity: Activity, callbacks: BooleanCallback2) = HighResSheetDialog.show(mActivity, callbacks)
}

/** The thumbnail editors' HD and quality gates. */
object BottomSheetHelper2 {
    fun show(mActivity: Activity, callbacks: BooleanCallback2) = HighResSheetDialog.show(mActivity, callbacks)

    object BottomSheetHelperInstance {
        // @JvmStatic lets Java call this on BottomSheetHelperInstance without INSTANCE. Both
        // methods open the same sheet.
        @JvmStatic
        fun showHdSizeSheet(mActivity: Activity, callbacks: BooleanCallback2) = HighResSheetDialog.show(mActivity, callbacks)

        @JvmStatic
        fun showUnlockSheet(mActivity: Activity, callbacks: BooleanCallback2) = HighResSheetDialog.show(mActivity, callbacks)
    }
}

/** Watermark removal (rewarded ad or premium). Java callers use both INSTANCE and Companion. */
class WatermarkBottomSheet {
    /**
     * The instance method and the companion method both open the same RewardAdDialog.
     */
    fun show(mActivity: Activity, callbacks: BooleanCallback2) = RewardAdDialog.show(mActivity, callbacks)

    companion object {
        @JvmField
        val INSTANCE: WatermarkBottomSheet = WatermarkBottomSheet()

        fun show(mActivity: Activity, callbacks: BooleanCallback2) = RewardAdDialog.show(mActivity, callbacks)
    }
}

/** Rating prompt shown after a save (logo editor). */
object AdPromptSheet {
    @JvmField
    val instance: AdPromptSheet = this

    /**
     * The rating prompt's result is passed to the listener unchanged.
     */
    fun showRewardPrompt(mActivity: Activity, listener: BooleanResultListener) =
        RatingDialog.show(mActivity, BooleanCallback2 { listener.onResult(it) })
}

/** Rating prompt shown after a save (card editor). */
object ConfirmSheet {
    @JvmField
    val instance: ConfirmSheet = this

    fun show(mActivity: Activity, callbacks: BooleanCallback2) = RatingDialog.show(mActivity, callbacks)
}

/** "Saved to <path>" sheet and "saved" info sheet of the logo editor. */
object ShareSheet {
    @JvmField
    val instance: ShareSheet = this

    /**
     * A null path is shown as "", so MessageDialog always gets a non-null string.
     */
    fun shareFile(mActivity: Activity, path: String?, listener: BooleanResultListener) =
        MessageDialog.show(mActivity, path ?: "", BooleanCallback2 { listener.onResult(it) })

    fun showSheet(mActivity: Activity, callbacks: BooleanCallback2) = InfoDialog.show(mActivity, callbacks)
}

/** "Saved to <file>" sheet of the card editor. */
object SaveSheet {
    @JvmField
    val instance: SaveSheet = this

    /**
     * A null fileName becomes "", as in ShareSheet.shareFile.
     */
    fun show(mActivity: Activity, fileName: String?, callbacks: BooleanCallback2) =
        MessageDialog.show(mActivity, fileName ?: "", callbacks)
}

/** "Saved" info sheet of the card editor. */
object SaveSuccessBottomSheet {
    fun show(mActivity: Activity, callbacks: BooleanCallback2) = InfoDialog.show(mActivity, callbacks)
}

/** Exit sheet of the logo editor: exit (callbacks true) or save the draft first (saveDraft). */
object ExitSheet {
    @JvmField
    val instance: ExitSheet = this

    /**
     * childCount and saveDraft are passed through unchanged; this object adds no logic.
     */
    fun confirm(mActivity: Activity, childCount: Int, callbacks: BooleanCallback2, saveDraft: (Boolean) -> Unit) =
        SaveDraftDialog.showSaveDraftDialog(mActivity, childCount, callbacks, saveDraft)
}

/** Exit sheet of the card editor. */
object ExitBottomSheet {
    fun show(mActivity: Activity, childCount: Int, callbacks: BooleanCallback2, saveDraft: (Boolean) -> Unit) =
        SaveDraftDialog.showSaveDraftDialog(mActivity, childCount, callbacks, saveDraft)
}
