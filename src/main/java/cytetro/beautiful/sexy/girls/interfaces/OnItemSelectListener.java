package cytetro.beautiful.sexy.girls.interfaces;

import android.view.View;

/**
 * Callback for a tapped list item; position is that of the item that was selected.
 */
public interface OnItemSelectListener {
    void onClick(View view,int position);
}
