/*
 * Shows a centered dialog offering to request, in one batch, whichever of fine location, external
 * storage read, camera and microphone permissions are still missing. onCreateView checks each
 * permission, hides the rows already granted and seeds linklist with the rest. Tapping a row
 * toggles its look and adds or removes that permission, after which setButtonStatus enables the
 * request button only while linklist is non-empty. The request button passes linklist to
 * ActivityCompat.requestPermissions and dismisses, so the answer goes to the host activity rather
 * than to this dialog.
 */
package com.mm.michat.home.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import java.util.LinkedList;

@SuppressLint("ValidFragment")
public class OncePermissionDialog extends BaseCenterDialog {
    /**
     * Queued permission strings in the order they were added; each is added when its row becomes
     * selected and removed when it is unselected, so a permission appears at most once.
     */
    private LinkedList linklist = new LinkedList();                  //    用来获取未获取的权限

    Unbinder unbinder;
    @BindView(R.id.btn_once_permission)
    TextView btn_once_permission;
    @BindView(R.id.layout_once_permission_location)
    RelativeLayout layout_once_permission_location;
    @BindView(R.id.layout_once_permission_album)
    RelativeLayout layout_once_permission_album;
    @BindView(R.id.layout_once_permission_camera)
    RelativeLayout layout_once_permission_camera;
    @BindView(R.id.layout_once_permission_mic)
    RelativeLayout layout_once_permission_mic;

    @BindView(R.id.iv_location_head)
    ImageView iv_location_head;
    @BindView(R.id.iv_album_head)
    ImageView iv_album_head;
    @BindView(R.id.iv_camera_head)
    ImageView iv_camera_head;
    @BindView(R.id.iv_mic_head)
    ImageView iv_mic_head;

    @BindView(R.id.iv_location_check)
    ImageView iv_location_check;
    @BindView(R.id.iv_album_check)
    ImageView iv_album_check;
    @BindView(R.id.iv_camera_check)
    ImageView iv_camera_check;
    @BindView(R.id.iv_mic_check)
    ImageView iv_mic_check;

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * 绑定
     */
    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps unbind from running on a binding that was never made.
        if (unbinder != null)
            unbinder.unbind();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the standard dialog frame, leaving the CenterDialog theme and the
        // layout to draw the whole dialog.
        setStyle(STYLE_NO_FRAME, R.style.CenterDialog);

        setLayoutWidth(0.8);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before the checks below, because they touch the row and check views.
        unbinder = ButterKnife.bind(this, view);

        // For example, with location and camera granted and storage and microphone denied, the
        // location and camera rows are hidden and linklist starts as READ_EXTERNAL_STORAGE then
        // RECORD_AUDIO.
        boolean Locating = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean Album = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean Camera = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean Mic = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        // A granted permission's row is set to GONE, so it cannot be tapped and its permission
        // never enters linklist; a missing one starts selected and queued.
        if (Locating) {
            layout_once_permission_location.setVisibility(View.GONE);
        } else {
            iv_location_check.setSelected(true);
            linklist.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (Album) {
            layout_once_permission_album.setVisibility(View.GONE);
        } else {
            iv_album_check.setSelected(true);
            linklist.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (Camera) {
            layout_once_permission_camera.setVisibility(View.GONE);
        } else {
            iv_camera_check.setSelected(true);
            linklist.add(Manifest.permission.CAMERA);
        }

        if (Mic) {
            layout_once_permission_mic.setVisibility(View.GONE);
        } else {
            iv_mic_check.setSelected(true);
            linklist.add(Manifest.permission.RECORD_AUDIO);
        }
        // The button starts selected even when all four permissions are granted and linklist is
        // empty, since setButtonStatus only runs after a row tap.
        btn_once_permission.setSelected(true);

        return view;
    }

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.layout_close, R.id.btn_once_permission,
            R.id.layout_once_permission_location, R.id.layout_once_permission_album, R.id.layout_once_permission_camera, R.id.layout_once_permission_mic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_close:
                // Closing requests nothing and discards linklist with the dialog.
                dismiss();
                break;
            case R.id.btn_once_permission:
                //dialog消失
                try {
                    // With linklist empty, for example when every permission was already granted,
                    // no request is made and the tap only dismisses.
                    if (linklist != null && linklist.size() > 0) {
                        String[] permissions = new String[linklist.size()];
                        linklist.toArray(permissions);
                        // Request code 1 identifies this batch in the host activity's
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                    }
                } catch (Exception e) {
                }
                dismiss();
                break;
            case R.id.layout_once_permission_location:
                // The check view's selected flag is the row's state: selected means its permission
                // is queued, so tapping a selected row unqueues it and swaps in the unselected
                // drawables, and tapping an unselected row does the reverse.
                if (iv_location_check.isSelected()) {
                    layout_once_permission_location.setBackgroundResource(R.drawable.bg_once_permission_unselect);
                    iv_location_head.setBackgroundResource(R.drawable.once_permission_weizhi_normal);
                    iv_location_check.setBackgroundResource(R.drawable.once_permission_icon_normal);
                    iv_location_check.setSelected(false);
                    linklist.remove(Manifest.permission.ACCESS_FINE_LOCATION);
                } else {
                    layout_once_permission_location.setBackgroundResource(R.drawable.bg_once_permission_selected);
                    iv_location_head.setBackgroundResource(R.drawable.once_permission_weizhi_select);
                    iv_location_check.setBackgroundResource(R.drawable.once_permission_icon_select);
                    iv_location_check.setSelected(true);
                    linklist.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                // Refreshing after every toggle keeps the request button in step with linklist;
                // for example, unselecting the last of two queued rows disables it.
                setButtonStatus();
                break;

            // The album, camera and microphone rows repeat the location logic with their own
            // drawables and permission strings.
            case R.id.layout_once_permission_album:
                if (iv_album_check.isSelected()) {
                    layout_once_permission_album.setBackgroundResource(R.drawable.bg_once_permission_unselect);
                    iv_album_head.setBackgroundResource(R.drawable.once_permission_xiangce_normal);
                    iv_album_check.setBackgroundResource(R.drawable.once_permission_icon_normal);
                    iv_album_check.setSelected(false);
                    linklist.remove(Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    layout_once_permission_album.setBackgroundResource(R.drawable.bg_once_permission_selected);
                    iv_album_head.setBackgroundResource(R.drawable.once_permission_xiangce_select);
                    iv_album_check.setBackgroundResource(R.drawable.once_permission_icon_select);
                    iv_album_check.setSelected(true);
                    linklist.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                setButtonStatus();
                break;

            case R.id.layout_once_permission_camera:
                if (iv_camera_check.isSelected()) {
                    layout_once_permission_camera.setBackgroundResource(R.drawable.bg_once_permission_unselect);
                    iv_camera_head.setBackgroundResource(R.drawable.once_permission_camera_normal);
                    iv_camera_check.setBackgroundResource(R.drawable.once_permission_icon_normal);
                    iv_camera_check.setSelected(false);
                    linklist.remove(Manifest.permission.CAMERA);
                } else {
                    layout_once_permission_camera.setBackgroundResource(R.drawable.bg_once_permission_selected);
                    iv_camera_head.setBackgroundResource(R.drawable.once_permission_camera_select);
                    iv_camera_check.setBackgroundResource(R.drawable.once_permission_icon_select);
                    iv_camera_check.setSelected(true);
                    linklist.add(Manifest.permission.CAMERA);
                }
                setButtonStatus();
                break;

            case R.id.layout_once_permission_mic:
                if (iv_mic_check.isSelected()) {
                    layout_once_permission_mic.setBackgroundResource(R.drawable.bg_once_permission_unselect);
                    iv_mic_head.setBackgroundResource(R.drawable.once_permission_maikefeng_normal);
                    iv_mic_check.setBackgroundResource(R.drawable.once_permission_icon_normal);
                    iv_mic_check.setSelected(false);
                    linklist.remove(Manifest.permission.RECORD_AUDIO);
                } else {
                    layout_once_permission_mic.setBackgroundResource(R.drawable.bg_once_permission_selected);
                    iv_mic_head.setBackgroundResource(R.drawable.once_permission_maikefeng_select);
                    iv_mic_check.setBackgroundResource(R.drawable.once_permission_icon_select);
                    iv_mic_check.setSelected(true);
                    linklist.add(Manifest.permission.RECORD_AUDIO);
                }
                setButtonStatus();
                break;
            // Only the six ids listed in @OnClick are routed here, so the default branch does
            // nothing.
            default:
                break;


        }
    }


    /**
     * Highlights the request button and lets it take taps while at least one permission is queued;
     * when a toggle leaves nothing queued, the button turns plain and unclickable.
     */
    private void setButtonStatus() {
        try {
            if (linklist != null && linklist.size() > 0) {
                btn_once_permission.setClickable(true);
                btn_once_permission.setSelected(true);
            } else {
                btn_once_permission.setClickable(false);
                btn_once_permission.setSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Layout id reported to the base class for this dialog.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_once_permission;
    }

}
