package adapters;

import androidx.fragment.app.Fragment;

/**
 * A page of the custom thumbnail editor's tool pager. The editor only holds it in a field
 * (adjustPage); no member of it is used.
 */
public class AdjustPageFragment extends Fragment {
}
