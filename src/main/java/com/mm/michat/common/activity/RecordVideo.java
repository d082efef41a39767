/*
 * Full-screen activity that shows a camera preview on a TextureView and drives a CameraNew
 * instance from three buttons. record opens the camera and starts recording, cancle finishes
 * recording and installs a callback listener, and takepicture takes a still. beforeCreate sets the
 * window flags and removes the title, initView builds CameraNew around the bound TextureView, and
 * onDestroy releases it. Button clicks reach onViewClicked through the ButterKnife binding made in
 * onCreate.
 */
package com.mm.michat.common.activity;

import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CameraNew;
import com.mm.michat.chat.ui.widget.listener.OnCameraCallbackListener;
import com.mm.michat.common.base.MichatBaseActivity;

public class RecordVideo extends MichatBaseActivity {

    @BindView(R.id.tv_record)
    TextureView tvRecord;
    /**
     * Not bound by ButterKnife; it is created in initView and released in onDestroy.
     */
    CameraNew cameraNew;
    @BindView(R.id.record)
    Button record;
    @BindView(R.id.cancle)
    Button cancle;
    @BindView(R.id.takepicture)
    Button takepicture;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recordvideo;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before the content view is set, so this hook has
        // to run before that point.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {
        // CameraNew receives tvRecord, so tvRecord must already be bound when initView runs.
        cameraNew = new CameraNew(RecordVideo.this , tvRecord);

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera this activity created, after the base class's own teardown.
        cameraNew.release();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.record, R.id.cancle, R.id.takepicture})
    public void onViewClicked(View view) {
        // Only the three ids listed in @OnClick reach here; any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.record:
                cameraNew.open(1, 720, 1280, false);//打开摄像机
                cameraNew.startRecordingVideo();//开始录制视频
                break;
            case R.id.cancle:
                cameraNew.finishRecordingVideo();//关闭录制视频
                // The listener is installed only when cancle is clicked, and all four of its
                // callbacks are empty, so their events are received but not acted on.
                cameraNew.setCameraCallbackListener(new OnCameraCallbackListener() {
                    @Override
                    public void onStartVideoRecord() {

                    }

                    @Override
                    public void onCancelVideoRecord() {

                    }

                    @Override
                    public void onFinishVideoRecord(String videoPath) {

                    }

                    @Override
                    public void onTakePictureCompleted(String imagePath) {

                    }
                });
                break;
            case R.id.takepicture:
                cameraNew.takePicture();
                break;
        }
    }

}
