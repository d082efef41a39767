// Stand-in for BasePopup 2.x's QuickPopupBuilder (not served): builds and shows a QuickPopup from a layout.
package razerdp.basepopup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import razerdp.widget.QuickPopup;

/** QuickPopupBuilder.with(context).contentView(layout).config(...).show(anchor). */
public class QuickPopupBuilder {
    private final Context context;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private QuickPopupConfig config = new QuickPopupConfig();

    private QuickPopupBuilder(Context context) {
        this.context = context;
    }

    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder width(int width) {
        this.width = width;
        return this;
    }

    public QuickPopupBuilder height(int height) {
        this.height = height;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        this.config = config != null ? config : new QuickPopupConfig();
        return this;
    }

    /** Builds the popup and shows it at the anchor. */
    public QuickPopup show(View anchor) {
        QuickPopup popup = build();
        popup.showPopupWindow(anchor);
        return popup;
    }

    public QuickPopup build() {
        QuickPopup popup = new QuickPopup(context, layoutId, config);
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setOffsetX(config.offsetX);
        popup.setOffsetY(config.offsetY);
        if (config.backgroundColor != null) {
            popup.setBackgroundColor(config.backgroundColor);
        }
        if (config.dismissListener != null) {
            popup.setOnDismissListener(config.dismissListener);
        }
        return popup;
    }
}
