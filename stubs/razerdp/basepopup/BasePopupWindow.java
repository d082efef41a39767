// Stand-in for BasePopup 2.x's BasePopupWindow (not served): a popup over android.widget.PopupWindow whose content and animations come from the subclass.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/** A popup shown next to an anchor view; subclasses supply the content in onCreateContentView. */
public abstract class BasePopupWindow {

    /** How the popup gravity is read. */
    public enum GravityMode {
        /** The gravity says on which side of the anchor the popup sits (TOP: above, BOTTOM: below). */
        RELATIVE_TO_ANCHOR
    }

    /** Told when the popup has been dismissed. */
    public interface OnDismissListener {
        void onDismiss();
    }

    private static final long FADE_MS = 200;

    private final Context context;
    private final PopupWindow window;
    private final FrameLayout container;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int offsetX;
    private int offsetY;
    private boolean fadeEnable;
    private GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private int popupGravity = Gravity.BOTTOM;
    private View anchor;
    private boolean dismissing;
    private OnDismissListener dismissListener;

    public BasePopupWindow(Context context) {
        this.context = context;
        container = new FrameLayout(context);
        window = new PopupWindow(container, width, height, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissing = false;
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        setContentView(onCreateContentView());
    }

    /** The popup's content; may return null and call setContentView later. */
    public abstract View onCreateContentView();

    /** Animation of the content when shown; null for none. */
    protected Animation onCreateShowAnimation() {
        return null;
    }

    /** Animation of the content before it is dismissed; null for none. */
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    protected void setContentView(View view) {
        container.removeAllViews();
        contentView = view;
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            container.addView(view, new FrameLayout.LayoutParams(
                    lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Inflates a layout for onCreateContentView. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, container, false);
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView != null ? (T) contentView.findViewById(id) : null;
    }

    public BasePopupWindow setWidth(int width) {
        this.width = width;
        window.setWidth(width);
        return this;
    }

    public BasePopupWindow setHeight(int height) {
        this.height = height;
        window.setHeight(height);
        return this;
    }

    public BasePopupWindow setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /** Colour of the window behind the content. */
    public BasePopupWindow setBackgroundColor(int color) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    /** Fades the content in and out when no animation of its own is given. */
    public BasePopupWindow setPopupFadeEnable(boolean enable) {
        this.fadeEnable = enable;
        return this;
    }

    /** Side of the anchor (Gravity.TOP or BOTTOM, plus LEFT/RIGHT); moves a showing popup. */
    public BasePopupWindow setPopupGravity(GravityMode mode, int gravity) {
        this.gravityMode = mode;
        this.popupGravity = gravity;
        if (isShowing() && anchor != null) {
            int[] offset = anchorOffset(anchor);
            window.update(anchor, offset[0], offset[1], -1, -1);
        }
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    /** Shows the popup next to the anchor, by the popup gravity and offsets. */
    public void showPopupWindow(View anchorView) {
        if (anchorView == null || isShowing()) {
            return;
        }
        anchor = anchorView;
        dismissing = false;
        int[] offset = anchorOffset(anchorView);
        window.showAsDropDown(anchorView, offset[0], offset[1], Gravity.NO_GRAVITY);
        Animation show = onCreateShowAnimation();
        if (show == null && fadeEnable) {
            show = new AlphaAnimation(0f, 1f);
            show.setDuration(FADE_MS);
        }
        if (show != null && contentView != null) {
            contentView.startAnimation(show);
        }
    }

    /** Offsets for showAsDropDown, which places the popup's top-left at the anchor's bottom-left. */
    private int[] anchorOffset(View anchorView) {
        int w = width;
        int h = height;
        if (w < 0 || h < 0) {
            container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (w < 0) {
                w = container.getMeasuredWidth();
            }
            if (h < 0) {
                h = container.getMeasuredHeight();
            }
        }
        int x;
        int horizontal = popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            x = -w;
        } else if (horizontal == Gravity.RIGHT) {
            x = anchorView.getWidth();
        } else {
            x = (anchorView.getWidth() - w) / 2;
        }
        int y = 0;
        int vertical = popupGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) {
            y = -anchorView.getHeight() - h;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            y = -(anchorView.getHeight() + h) / 2;
        }
        return new int[]{x + offsetX, y + offsetY};
    }

    /** Plays the dismiss animation (or fade), then dismisses. */
    public void dismiss() {
        if (!isShowing() || dismissing) {
            return;
        }
        Animation hide = onCreateDismissAnimation();
        if (hide == null && fadeEnable) {
            hide = new AlphaAnimation(1f, 0f);
            hide.setDuration(FADE_MS);
        }
        if (hide == null || contentView == null) {
            window.dismiss();
            return;
        }
        dismissing = true;
        hide.setFillAfter(true);
        hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        contentView.clearAnimation();
                        if (window.isShowing()) {
                            window.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(hide);
    }
}
