package adapters;

import androidx.fragment.app.Fragment;

/**
 * A page of the custom thumbnail editor's tool pager. The editor only holds it in a field
 * (shapePage); no member of it is used.
 */
public class ShapePageFragment extends Fragment {
}
