package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The business-card editor's background host fragment. The editor builds it two seconds after
 * start-up, hands it the canvas, the back button and the preview container with init, and shows
 * it in its fragment container; when the preview panel slides back in, the editor reports it with
 * setPanelOpen(true). The fragment keeps those views and the panel state for the editor; its own
 * view is an empty frame that fills the container.
 */
public class MainBackgroundFragment extends Fragment {

    private View canvas;
    private View backButton;
    private View previewContainer;
    /**
     * False until the editor reports the panel with setPanelOpen(true).
     */
    private boolean panelOpen;

    public MainBackgroundFragment() {
    }

    /** Keeps the editor's canvas, back button and preview container. Called before it is shown. */
    public void init(View canvas, View backButton, View previewContainer) {
        // These references are not saved in state; a fragment rebuilt by the system through the
        // empty constructor has them null until init runs again.
        this.canvas = canvas;
        this.backButton = backButton;
        this.previewContainer = previewContainer;
    }

    /** Records whether the editor's preview panel is open. */
    public void setPanelOpen(boolean open) {
        this.panelOpen = open;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A new empty frame on each call; MATCH_PARENT on both axes makes it fill the container.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }
}
