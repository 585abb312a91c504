// Small replacement for androidx.viewbinding's ViewBinding (AGP-versioned, not served here).
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
