package background;

import app.background.ThumbnailListFragment;

/**
 * The thumbnail home's "Drafts" tab: the user's saved thumbnail drafts, listed, reopened and
 * deleted by ThumbnailListFragment.
 */
public class DraftsFragment extends ThumbnailListFragment {
    /**
     * A public no-argument constructor lets the system recreate the fragment after process death.
     */
    public DraftsFragment() {
    }
}
