// Stand-in for BasePopup 2.x's QuickPopup (not served): a BasePopupWindow built from a layout and a QuickPopupConfig.
package razerdp.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupConfig;

/** Popup whose content is a layout and whose animations come from the config. */
public class QuickPopup extends BasePopupWindow {
    private final QuickPopupConfig config;

    public QuickPopup(Context context, int layoutId, QuickPopupConfig config) {
        super(context);
        this.config = config;
        if (layoutId != 0) {
            setContentView(createPopupById(layoutId));
        }
    }

    /** The layout is set once the config is known, in the constructor. */
    @Override
    public View onCreateContentView() {
        return null;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return config != null ? config.getShowAnimation() : null;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return config != null ? config.getDismissAnimation() : null;
    }
}
