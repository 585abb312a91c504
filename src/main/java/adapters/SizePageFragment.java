package adapters;

import androidx.fragment.app.Fragment;

/**
 * A page of the custom thumbnail editor's tool pager. The editor only holds it in a field
 * (sizePage); no member of it is used.
 */
public class SizePageFragment extends Fragment {
}
