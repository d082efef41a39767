// Stand-in for BasePopup 2.x's QuickPopupConfig (not served): animations, offsets, background and dismiss listener of a QuickPopup.
package razerdp.basepopup;

import android.view.animation.Animation;

/** Settings for QuickPopupBuilder.config. */
public class QuickPopupConfig {
    Animation showAnimation;
    Animation dismissAnimation;
    int offsetX;
    int offsetY;
    Integer backgroundColor;
    BasePopupWindow.OnDismissListener dismissListener;

    public QuickPopupConfig withShowAnimation(Animation animation) {
        showAnimation = animation;
        return this;
    }

    public QuickPopupConfig withDismissAnimation(Animation animation) {
        dismissAnimation = animation;
        return this;
    }

    public QuickPopupConfig offsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public QuickPopupConfig offsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public QuickPopupConfig backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public QuickPopupConfig dismissListener(BasePopupWindow.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public Animation getShowAnimation() {
        return showAnimation;
    }

    public Animation getDismissAnimation() {
        return dismissAnimation;
    }
}
