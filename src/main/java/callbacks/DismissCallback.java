package callbacks;

/** Told when a dialog (LanguageDialog) has been dismissed. */
public interface DismissCallback {
    /**
     * Carries no data; whatever the dialog chose is not passed here.
     */
    void onDismiss();
}
