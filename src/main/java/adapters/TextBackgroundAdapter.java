package adapters;

import android.content.Context;

/**
 * The text-background picker ("btxt0".."btxtN" drawables) of the logo and card editors: the same
 * single-choice image list the thumbnail editors build as SelectableImageAdapter.
 */
public class TextBackgroundAdapter extends SelectableImageAdapter {

    public TextBackgroundAdapter(Context context, String[] names) {
        super(context, names);
    }

    /**
     * The name the logo and card editors call; it forwards unchanged.
     */
    public void setSelection(int position) {
        setSelectedPosition(position);
    }
}
