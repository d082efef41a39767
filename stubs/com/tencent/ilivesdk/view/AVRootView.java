// Stand-in for Tencent iLive SDK (media servers, camera and renderer not rebuilt): answers the callbacks, keeps room state in this JVM.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.ilivesdk.core.ILiveLoginManager;

/**
 * Video area of a room: a FrameLayout with MAX_VIEW AVVideoView children (index 0 full size, the
 * others small). A child "renders" a user by holding the user's identifier; no video is drawn.
 */
public class AVRootView extends FrameLayout {
    public static final int MAX_VIEW = 10;

    private final AVVideoView[] views = new AVVideoView[MAX_VIEW];
    private boolean localFullScreen;
    private boolean autoOrientation = true;

    /** Told once the child views exist. */
    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int small = (int) (120 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < MAX_VIEW; i++) {
            views[i] = new AVVideoView(context);
            LayoutParams lp = i == 0
                    ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    : new LayoutParams(small, small * 4 / 3);
            addView(views[i], lp);
        }
    }

    /** The child at index, or null. */
    public AVVideoView getViewByIndex(int index) {
        return index >= 0 && index < MAX_VIEW ? views[index] : null;
    }

    /** The children already exist, so the listener is told on the next main-thread turn. */
    public void setSubCreatedListener(final onSubViewCreatedListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSubViewCreated();
            }
        });
    }

    public void setLocalFullScreen(boolean fullScreen) {
        localFullScreen = fullScreen;
    }

    public void setAutoOrientation(boolean auto) {
        autoOrientation = auto;
    }

    /** Applies every child's position. */
    public void layoutVideo(boolean portrait) {
        for (AVVideoView view : views) {
            view.autoLayout();
        }
    }

    /**
     * Shows identifier in a child: the main (index 0) one when main is set, moving its previous
     * user to a free child, else the first free child. Nothing changes if it is already shown.
     */
    public boolean renderVideoView(boolean main, String identifier, int srcType, boolean autoRender) {
        if (identifier == null || identifier.length() == 0) {
            return false;
        }
        for (AVVideoView view : views) {
            if (identifier.equals(view.getIdentifier())) {
                return true;
            }
        }
        if (main && views[0].getIdentifier() != null) {
            AVVideoView free = firstFree();
            if (free != null) {
                free.setIdentifier(views[0].getIdentifier());
            }
            views[0].setIdentifier(identifier);
            return true;
        }
        AVVideoView free = main ? views[0] : firstFree();
        if (free == null) {
            return false;
        }
        free.setIdentifier(identifier);
        return true;
    }

    /** Clears the children showing the own user (onlyLocal), or every child. */
    public void clearUserView(boolean onlyLocal) {
        String me = ILiveLoginManager.getInstance().getMyUserId();
        for (AVVideoView view : views) {
            if (!onlyLocal || me.equals(view.getIdentifier())) {
                view.setIdentifier(null);
                view.setMirror(false);
            }
        }
    }

    /** Swaps the users shown by two children. */
    public boolean swapVideoView(int index1, int index2) {
        AVVideoView a = getViewByIndex(index1);
        AVVideoView b = getViewByIndex(index2);
        if (a == null || b == null) {
            return false;
        }
        String id = a.getIdentifier();
        a.setIdentifier(b.getIdentifier());
        b.setIdentifier(id);
        return true;
    }

    private AVVideoView firstFree() {
        for (int i = 1; i < MAX_VIEW; i++) {
            if (views[i].getIdentifier() == null) {
                return views[i];
            }
        }
        return null;
    }
}
