/*
 * Binds every view field of OncePermissionDialog from source and attaches debouncing click
 * listeners to the request button, the four permission rows and the close area. Each listener
 * forwards the clicked view to onViewClicked, which tells them apart by id. The views that
 * received listeners are also kept here so that unbind can detach them. unbind clears the dialog's
 * fields, then the listeners, then this object's reference, and may run only once.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class OncePermissionDialog_ViewBinding<T extends OncePermissionDialog>
        implements Unbinder {
    protected T target;

    /**
     * Views holding a listener, kept so that unbind can still reach them after the dialog's fields
     * have been cleared.
     */
    private View btnOncePermissionView;
    private View locationLayoutView;
    private View albumLayoutView;
    private View cameraLayoutView;
    private View micLayoutView;
    private View layoutCloseView;

    /**
     * Each lookup throws an exception naming the field and method if its id is missing, so every
     * id below must be present in the layout.
     */
    public OncePermissionDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.btn_once_permission, "field 'btn_once_permission' and method 'onViewClicked'");
        target.btn_once_permission = finder.castView(view, R.id.btn_once_permission, "field 'btn_once_permission'", TextView.class);
        btnOncePermissionView = view;
        // A debouncing listener drops a click that arrives before the previous one has been
        // handled, which helps keep a quick double tap from acting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view; its id selects the branch in onViewClicked.
                target.onViewClicked(p0);
            }
        });
        // Each row gets both a field, used for visibility and background changes, and a listener,
        // used for toggling.
        view = finder.findRequiredView(source, R.id.layout_once_permission_location, "field 'layout_once_permission_location' and method 'onViewClicked'");
        target.layout_once_permission_location = finder.castView(view, R.id.layout_once_permission_location, "field 'layout_once_permission_location'", RelativeLayout.class);
        locationLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_once_permission_album, "field 'layout_once_permission_album' and method 'onViewClicked'");
        target.layout_once_permission_album = finder.castView(view, R.id.layout_once_permission_album, "field 'layout_once_permission_album'", RelativeLayout.class);
        albumLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_once_permission_camera, "field 'layout_once_permission_camera' and method 'onViewClicked'");
        target.layout_once_permission_camera = finder.castView(view, R.id.layout_once_permission_camera, "field 'layout_once_permission_camera'", RelativeLayout.class);
        cameraLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_once_permission_mic, "field 'layout_once_permission_mic' and method 'onViewClicked'");
        target.layout_once_permission_mic = finder.castView(view, R.id.layout_once_permission_mic, "field 'layout_once_permission_mic'", RelativeLayout.class);
        micLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The head and check icons only change appearance, so they are bound as typed fields
        // without listeners; findRequiredViewAsType looks up and casts in one step.
        target.iv_location_head = finder.findRequiredViewAsType(source, R.id.iv_location_head, "field 'iv_location_head'", ImageView.class);
        target.iv_album_head = finder.findRequiredViewAsType(source, R.id.iv_album_head, "field 'iv_album_head'", ImageView.class);
        target.iv_camera_head = finder.findRequiredViewAsType(source, R.id.iv_camera_head, "field 'iv_camera_head'", ImageView.class);
        target.iv_mic_head = finder.findRequiredViewAsType(source, R.id.iv_mic_head, "field 'iv_mic_head'", ImageView.class);
        target.iv_location_check = finder.findRequiredViewAsType(source, R.id.iv_location_check, "field 'iv_location_check'", ImageView.class);
        target.iv_album_check = finder.findRequiredViewAsType(source, R.id.iv_album_check, "field 'iv_album_check'", ImageView.class);
        target.iv_camera_check = finder.findRequiredViewAsType(source, R.id.iv_camera_check, "field 'iv_camera_check'", ImageView.class);
        target.iv_mic_check = finder.findRequiredViewAsType(source, R.id.iv_mic_check, "field 'iv_mic_check'", ImageView.class);
        // The close area has no field in the dialog; it is stored here only so its listener can be
        // removed.
        view = finder.findRequiredView(source, R.id.layout_close, "method 'onViewClicked'");
        layoutCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding may be unbound at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields keeps the dialog from holding on to views after its view is
        // destroyed.
        target.btn_once_permission = null;
        target.layout_once_permission_location = null;
        target.layout_once_permission_album = null;
        target.layout_once_permission_camera = null;
        target.layout_once_permission_mic = null;
        target.iv_location_head = null;
        target.iv_album_head = null;
        target.iv_camera_head = null;
        target.iv_mic_head = null;
        target.iv_location_check = null;
        target.iv_album_check = null;
        target.iv_camera_check = null;
        target.iv_mic_check = null;

    // Listeners are cleared on the stored views so they no longer reference the dialog through
    // target.
    btnOncePermissionView.setOnClickListener(null);
    btnOncePermissionView = null;
    locationLayoutView.setOnClickListener(null);
    locationLayoutView = null;
    albumLayoutView.setOnClickListener(null);
    albumLayoutView = null;
    cameraLayoutView.setOnClickListener(null);
    cameraLayoutView = null;
    micLayoutView.setOnClickListener(null);
    micLayoutView = null;
    layoutCloseView.setOnClickListener(null);
    layoutCloseView = null;


    // Clearing target last is what the null check above relies on.
    this.target = null;
    }
}
