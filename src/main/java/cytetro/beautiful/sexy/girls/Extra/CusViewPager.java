package cytetro.beautiful.sexy.girls.Extra;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the preview screens, declared in activity_preview.
 */
public class CusViewPager extends ViewPager {

    /**
     * Adds nothing to ViewPager; the two constructors let it be built in code and inflated from
     * XML.
     */
    public CusViewPager(Context context) {
        super(context);
    }

    public CusViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
