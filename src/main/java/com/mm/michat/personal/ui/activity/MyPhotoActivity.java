/*
 * Shows the signed-in user's photo album as a three-column grid and lets them add, delete and
 * reorder photos. initData first draws the list from a locally cached server response, then
 * replaces it with a fresh server list. Picked photos become local placeholders at the top of the
 * grid. mHandler then uploads them one at a time, tracked by numPhone and selectheadphoList, and
 * draws progress on the main thread. Edit mode shows a checkbox on each cell, and the checked ids
 * in deleteId feed the delete and move-to-front requests. EventBus cover and delete events trigger
 * a reload; registration happens in onCreate and ends in onDestroy.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.collect.utils.UploadImagesCallback;
import com.mm.michat.collect.widget.CMProgressView;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.AddPhotoCallbackBean;
import com.mm.michat.personal.event.PhotoEvent;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.MyUserInfoForSelfModel_Table;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.personal.widget.SquareItemLayout;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPhotoActivity extends MichatBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myphoto2;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_centertitle)
    TextView tv_centertitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.easyrecyclerview)
    RecyclerView easyrecyclerview;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.rl_edit)
    RelativeLayout rl_edit;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_move)
    TextView tv_move;
    @BindView(R.id.ll_addphone)
    LinearLayout ll_addphone;
    @BindView(R.id.ll_hintcontent)
    LinearLayout ll_hintcontent;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    private RecyclerArrayAdapter<PhotoModel> photoAdapter;


    private boolean isEditMode = false;
    UserService userService = new UserService();

    private List<String> deleteId = new ArrayList<>();

    /**
     * Sets the cover flag on the photo whose id matches the event, then reloads the whole album.
     * The reload rebuilds the list, so the in-place flag change only matters until the new data
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PhotoEvent.CoverPhotoEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (MyPhotoActivity.this.isFinishing() || MyPhotoActivity.this.isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            for (int i = 0; i < photoAdapter.getAllData().size(); i++) {
                if (photoAdapter.getAllData().get(i).id.equals(event.getPhotoid())) {
                    photoAdapter.getAllData().get(i).iscover = event.getIscover();
                    initData();
                }
            }
        }
    }

    /**
     * deletePictures posts this event itself once the server confirms the delete, so this screen
     * also reloads here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PhotoEvent.deletePhotoEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (MyPhotoActivity.this.isFinishing() || MyPhotoActivity.this.isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            initData();
        }
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        tvEdit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        ll_addphone.setOnClickListener(this);
        tv_move.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        ToolsUtils.setFakeBoldText(tv_centertitle);
        // Three columns, and the decoration is built with the same count so the cell spacing lines
        // up with the grid.
        easyrecyclerview.setLayoutManager(new GridLayoutManager(MyPhotoActivity.this, 3));
        easyrecyclerview.addItemDecoration(new GridSpacingItemDecoration(3, 1, true));
        photoAdapter = new RecyclerArrayAdapter<PhotoModel>(MyPhotoActivity.this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                PhotoViewHolder viewTypeHolder = new PhotoViewHolder(parent);
                return viewTypeHolder;
            }
        };

        ll_addphone.setVisibility(View.VISIBLE);
        easyrecyclerview.setAdapter(photoAdapter);

        //查看相册
        photoAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the same publicList the adapter shows, so position indexes the same photo
                // in the preview.
                UserIntentManager.navToPhotoPreviewActivity2(MyPhotoActivity.this, UserSession.getUserid(), publicList, position, true);
            }
        });
    }


    /**
     * Number of server photos that were in the list before a batch of placeholders was inserted. A
     * failed upload sets it to 1000, and the add and manage buttons treat that value as a signal
     * to reload first. initData sets it back to 0.
     */
    private int oldTotal = 0;
    /**
     * True from the moment photos are picked until the batch finishes or fails; the add and manage
     * buttons are refused while it is set.
     */
    private boolean isAddPhone = false;
    /**
     * Index into selectheadphoList of the photo being uploaded. Because placeholders sit at the
     * top in selection order, it is also that photo's adapter position.
     */
    private int numPhone = 0;
    private List<LocalMedia> selectheadphoList;
    /**
     * 相册图片列表
     */
    List<PhotoModel> publicList = new ArrayList<>();

    @Override
    protected void initData() {
        // Clears any failed-upload marker, because the list is about to be rebuilt from cached or
        // server data.
        oldTotal = 0;
        //首先从本地缓存中取出数据
        MyUserInfoForSelfModel myUserInfoForSelfModel = new Select()
                .from(MyUserInfoForSelfModel.class)
                .where(MyUserInfoForSelfModel_Table.type.eq(HttpApi.Photo.GET_PHOTOLIST))
                .querySingle();
        // The cache row is keyed by the photo-list API constant. When no row exists, the grid
        // keeps its current contents until the server answers.
        if (myUserInfoForSelfModel != null && myUserInfoForSelfModel.responsejson != null) {
            ResponseResult loginResult = BaseHttpService.parseResponseResult(myUserInfoForSelfModel.responsejson);
            //加载
            Gson dateGson = new Gson();
            List<PhotoModel> publicList1 = dateGson.fromJson(loginResult.getJsonData(), new TypeToken<List<PhotoModel>>() {
            }.getType());
            // A null parse result is shown as an empty album rather than skipped, so the empty
            // view appears.
            if (publicList1 != null) {
                photoAdapter.clear();
                publicList.clear();
                // Rebinds the field to the parsed list instead of copying into it. Later code must
                // read publicList rather than keep an older reference.
                publicList = publicList1;
                photoAdapter.addAll(publicList);
            } else {
                photoAdapter.clear();
                publicList.clear();
                photoAdapter.addAll(publicList);
            }
            if (publicList.size() == 0) {
                ll_empty.setVisibility(View.VISIBLE);
            } else {
                ll_empty.setVisibility(View.GONE);
            }
        }

        //加载数据
        userService.getPhtotList(new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> publicList1) {
                if (publicList1 != null) {
                    photoAdapter.clear();
                    publicList.clear();
                    publicList = publicList1;
                    photoAdapter.addAll(publicList);
                } else {
                    photoAdapter.clear();
                    publicList.clear();
                    photoAdapter.addAll(publicList);
                }
                if (publicList.size() == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int errCode, String errString) {
                Log.i("MyPhotoFragment", errString);
            }
        });
        // The hint banner is hidden only after iv_close has stored isHint as true. If the key was
        // never written, the banner keeps its layout visibility.
        if (new SPUtil("MyPhotoActivity").contains("isHint")) {
            if (new SPUtil("MyPhotoActivity").getBoolean("isHint", false)) {
                ll_hintcontent.setVisibility(View.GONE);
            } else {
                ll_hintcontent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 108 is the request code passed to the picker from the add button.
        if (resultCode == RESULT_OK && requestCode == 108) {
            if (ll_empty.getVisibility() == View.VISIBLE) {
                ll_empty.setVisibility(View.GONE);
            }
            selectheadphoList = PictureSelector.obtainMultipleResult(data);
            if (selectheadphoList.size() != 0) {
                isAddPhone = true;
                List<PhotoModel> publicList11 = new ArrayList<>();
                publicList11.addAll(publicList);

                // Taken before the placeholders are added, so it counts only server photos.
                oldTotal = publicList.size();

                // Walks the selection backwards and inserts each at index 0, so the placeholders
                // end up in selection order. Selection [A,B,C] over [X,Y] gives [C,X,Y], then
                // [B,C,X,Y], then [A,B,C,X,Y], putting selection i at adapter position i.
                for (int i = selectheadphoList.size() - 1; i >= 0; i--) {
                    LocalMedia media = selectheadphoList.get(i);
                    PhotoModel model = new PhotoModel();
                    model.islocal = "1";
                    model.url = media.getPath();
                    publicList11.add(0, model);
                }
                publicList.clear();
                photoAdapter.clear();
                publicList.addAll(publicList11);
                photoAdapter.addAll(publicList);
                // Starts the upload chain; each later step is triggered from uploadNextOrFinish.
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Bound to the main looper, so message 1 can touch views even though upload progress reports
     * may come from another thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //上传相册
                    try {
                        LocalMedia media = selectheadphoList.get(numPhone);
                        File file;
                        // Prefers the compressed copy when the picker produced one.
                        if (media.isCompressed()) {
                            file = FileUtil.getFileByPath(media.getCompressPath());
                        } else {
                            file = FileUtil.getFileByPath(media.getPath());
                        }
                        // If no file is found, that photo is skipped and the chain moves on.
                        if (file != null) {
                            sendPhone("N", file, numPhone);
                        } else {
                            uploadNextOrFinish();
                        }
                    } catch (Exception e) {
                        // An exception here ends the chain without calling uploadNextOrFinish, so
                        // no later photo of the batch is sent.
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    //更新进度
                    ((CMProgressView) msg.obj).setProgressCurrent(msg.arg1);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Moves on to the next selected photo. After the last one of the batch the upload state is
     * reset and the album reloads from the server, which replaces the local placeholders.
     */
    private void uploadNextOrFinish() {
        // Example: with 3 photos picked, the step at numPhone 2 sees 2+1 == 3 and ends the batch.
        // The steps at 0 and 1 instead advance and post message 0 again.
        if (numPhone + 1 == selectheadphoList.size()) {
            numPhone = 0;
            selectheadphoList.clear();
            isAddPhone = false;
            if (!MyPhotoActivity.this.isFinishing()) {
                initData();
            }
        } else {
            numPhone++;
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 上传相册
     */
    private void sendPhone(String number, File file, final int num) {
        // num is the photo's index in the batch.
        userService.addMyPhoto(number, file, num, new UploadImagesCallback<AddPhotoCallbackBean>() {
            @Override
            public void onSuccess(AddPhotoCallbackBean upFilse) {
                // Advances the chain before broadcasting, so the next upload starts even if a
                // subscriber is slow.
                uploadNextOrFinish();
                EventBus.getDefault().post(new PhotoEvent.addPhotoEvent());
            }

            @Override
            public void onFail(int errCode, String errString) {
                KLog.i(errString);
                // Codes below -101 show the server's own message; all others get a generic
                // network-failure text.
                if (errCode < -101)
                    ToastUtil.showShortToastCenter(errString);
                else
                    ToastUtil.showShortToastCenter("上传失败，请检查网络重新上传");

                //移除尚未上传的本地图片
                for (int i = numPhone; i < (publicList.size() - oldTotal); i++, i--) {
                    publicList.remove(i);
                    photoAdapter.remove(i);
                }

                numPhone = 0;
                selectheadphoList.clear();
                isAddPhone = false;
                // Marks the failed state so the next add or manage click reloads before going on,
                // in case the reload below is skipped offline.
                oldTotal = 1000;
                if (ToolsUtils.onNetwork(MyPhotoActivity.this))
                    initData();
            }

            // rate runs from 0 to 1 and is turned into a percent, so 0.37 becomes 37. The cell is
            // looked up by adapter position numPhone, and any lookup or cast error is
            // swallowed.
            @Override
            public void inProgress(float rate, long total, long transferred) {
                try {
                    SquareItemLayout squareItemLayout = (SquareItemLayout) easyrecyclerview.getLayoutManager().findViewByPosition(numPhone);
                    CMProgressView curprogress = (CMProgressView) squareItemLayout.findViewById(R.id.pv_cm);
                    TextView bgView = (TextView) squareItemLayout.findViewById(R.id.view);
                    Message message = new Message();
                    message.what = 1;
                    int current = (int) (100 * rate);
                    message.arg1 = current;
                    message.obj = curprogress;
                    mHandler.sendMessage(message);

                    // Once the transfer completes, the cell drops its overlay and bar and shows
                    // the same under-review badge that setData gives a server photo with verify
                    // "0".
                    if (rate >= 1) {
                        bgView.setVisibility(View.GONE);
                        curprogress.setVisibility(View.GONE);
                        TextView tv_verify = (TextView) squareItemLayout.findViewById(R.id.tv_verify);
                        tv_verify.setVisibility(View.VISIBLE);
                        tv_verify.setText("审核中");
                        tv_verify.setBackgroundResource(R.drawable.item_myphone_verifycheck);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 上移
     */
    private void forntPhone(String photoid) {
        // photoid is the JSON array of the checked ids built in onClick. Success leaves edit mode,
        // clears the selection and reloads to show the new order.
        userService.frontMyPhoto(photoid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String returnObj) {
                ToastUtil.showShortToastCenter(returnObj);
                tvEdit.setText("管理");
                isEditMode = false;
                ll_addphone.setVisibility(View.VISIBLE);
                rl_edit.setVisibility(View.GONE);
                deleteId.clear();
                initData();
            }

            @Override
            public void onFail(int errCode, String errString) {
                ToastUtil.showShortToastCenter(errString);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the two subscriber methods only run
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                MyPhotoActivity.this.finish();
                break;
            case R.id.iv_close:
                new SPUtil("MyPhotoActivity").put("isHint", true);
                ll_hintcontent.setVisibility(View.GONE);
                break;
            case R.id.tv_edit:
                // Switching modes rebuilds the adapter, which would wipe the placeholders whose
                // progress cells are still being updated.
                if (isAddPhone) {
                    ToastUtil.showShortToastCenter("上传图片中，稍后再试");
                    return;
                }
                if (ToolsUtils.onNetwork(MyPhotoActivity.this)) {
                    // Reloads first after a failed upload so edit mode works on server data and
                    // not on leftover placeholders.
                    if (oldTotal == 1000) {
                        initData();
                    }
                    if (isEditMode) {
                        //关闭编辑模式
                        tvEdit.setText("管理");
                        isEditMode = false;
                        ll_addphone.setVisibility(View.VISIBLE);
                        rl_edit.setVisibility(View.GONE);

                        // Re-adding the list makes every cell bind again, so setData hides or
                        // shows the checkboxes for the new mode.
                        photoAdapter.clear();
                        photoAdapter.addAll(publicList);
                    } else {
                        // An empty album cannot enter edit mode.
                        if (publicList.size() < 1) {
                            ToastUtil.showShortToastCenter("请先上传图片");
                            return;
                        }

                        //开启编辑模式
                        photoAdapter.clear();
                        photoAdapter.addAll(publicList);

                        tvEdit.setText("完成");
                        isEditMode = true;
                        ll_addphone.setVisibility(View.GONE);
                        rl_edit.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showShortToastCenter("网络故障，检查网络后重试");
                }
                break;
            case R.id.tv_delete:
                if (deleteId.size() != 0) {
                    //删除图片
                    try {
                        // The delete request is sent only after the user confirms in the dialog.
                        new CustomDialogSytle1(MyPhotoActivity.this, R.style.CustomDialog, "相册图片删除后不可恢复，是否删除？", new CustomDialogSytle1.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    deletePictures();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).setLeftText("取消").setRightText("删除").setLeftTextColor("#333333").setRightTextColor("#ff2c55").show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_addphone:
                if (isAddPhone) {
                    // 上传中不响应
                } else {
                    if (ToolsUtils.onNetwork(MyPhotoActivity.this)) {
                        if (oldTotal == 1000) {
                            initData();
                        }
                        PictureSelectorUtil.selectPictureForPhoalbum(MyPhotoActivity.this, 108, false);
                    } else {
                        ToastUtil.showShortToastCenter("网络故障，检查网络后重试");
                    }
                }

                break;
            case R.id.tv_move:
                if (deleteId.size() != 0) {
                    // Moving is ignored when every photo is checked.
                    if (deleteId.size() == photoAdapter.getAllData().size()) {
                        return;
                    } else {
                        //将图片置前
                        Gson dateGson = new Gson();
                        // The checked ids go to the server as one JSON array string.
                        String deleteIdjon = dateGson.toJson(deleteId);
                        forntPhone(deleteIdjon);
                    }
                }
                break;
        }
    }

    /**
     * 删除图片
     */
    private void deletePictures() {
        userService.deleteMyPhoto(deleteId, new ReqCallback<String>() {
            @Override
            public void onSuccess(String returnObj) {
                // Only a confirmed delete broadcasts the removed ids, then leaves edit mode and
                // reloads.
                EventBus.getDefault().post(new PhotoEvent.deletePhotoEvent(deleteId));
                tvEdit.setText("管理");
                isEditMode = false;
                ll_addphone.setVisibility(View.VISIBLE);
                rl_edit.setVisibility(View.GONE);
                deleteId.clear();
                initData();
            }

            @Override
            public void onFail(int errCode, String errString) {
                KLog.i(errString);
                ToastUtil.showShortToastCenter(errString);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and session resume here pair with the page end and pause in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Cell for one album photo. Its look depends on whether the model is a local upload
     * placeholder and on the activity's isEditMode flag at bind time.
     */
    public class PhotoViewHolder extends BaseViewHolder<PhotoModel> {
        ImageView ivPhoto = $(R.id.iv_photo);
        CheckBox cbIsselected = $(R.id.cb_isselected);
        TextView tvVerify = $(R.id.tv_verify);
        ImageView ivIscover = $(R.id.iv_iscover);
        TextView bgView = $(R.id.view);
        CMProgressView curprogress = $(R.id.pv_cm);

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_myphoto);
        }

        @Override
        public void setData(final PhotoModel data) {
            // islocal "1" marks placeholders made in onActivityResult. They show an empty overlay
            // and a progress bar from 0 to 100 that inProgress fills, and never a checkbox.
            if ("1".equals(data.islocal)) {
                //隐藏认证标志
                bgView.setVisibility(View.VISIBLE);
                curprogress.setVisibility(View.VISIBLE);
                tvVerify.setVisibility(View.GONE);
                cbIsselected.setVisibility(View.GONE);
                curprogress.setProgressCurrent(0);
                curprogress.setProgressMas(100);

                bgView.setText("");

                //加载本地图片
                ivPhoto.setImageURI(ToolsUtils.getMediaUriFromPath(MyPhotoActivity.this, data.url));

            } else {
                bgView.setVisibility(View.GONE);
                curprogress.setVisibility(View.GONE);
                cbIsselected.setVisibility(View.GONE);
                tvVerify.setVisibility(View.GONE);
                // The cover badge shows only for iscover "1"; empty or any other value hides it.
                if (!StringUtil.isEmpty(data.iscover)) {
                    if ("1".equals(data.iscover)) {
                        ivIscover.setVisibility(View.VISIBLE);
                    } else {
                        ivIscover.setVisibility(View.GONE);
                    }
                } else {
                    ivIscover.setVisibility(View.GONE);
                }
                // verify "0" shows an under-review badge and "2" a refused badge; any other value,
                // or none, shows no badge.
                if (!StringUtil.isEmpty(data.verify)) {
                    if (data.verify.equals("0")) {
                        tvVerify.setVisibility(View.VISIBLE);
                        tvVerify.setText("审核中");
                        tvVerify.setBackgroundResource(R.drawable.item_myphone_verifycheck);
                    } else if (data.verify.equals("2")) {
                        tvVerify.setVisibility(View.VISIBLE);
                        tvVerify.setText("未通过审核");
                        tvVerify.setBackgroundResource(R.drawable.item_myphone_verifyrefuse);
                    } else {
                        tvVerify.setVisibility(View.GONE);
                    }
                } else {
                    tvVerify.setVisibility(View.GONE);
                }
                if (isEditMode) {
                    // In edit mode the reason text, when present, takes the badge's place and
                    // overrides the verify state set above.
                    if (StringUtil.isEmpty(data.reason)) {
                        tvVerify.setVisibility(View.GONE);
                    } else {
                        tvVerify.setVisibility(View.VISIBLE);
                        tvVerify.setText(data.reason);
                        tvVerify.setSelected(true);
                    }
                    cbIsselected.setVisibility(View.VISIBLE);
                    // The box is reset to unchecked on every bind, so a rebind after switching
                    // modes starts with no cell checked.
                    cbIsselected.setChecked(false);
                    cbIsselected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Checking adds the photo id to deleteId; unchecking removes entries
                            // equal to it.
                            if (isChecked) {
                                deleteId.add(data.id);
                            } else {
                                for (int i = 0; i < deleteId.size(); i++) {
                                    if (deleteId.get(i).equals(data.id)) {
                                        deleteId.remove(i);
                                    }
                                }
                            }
                            // The delete and move labels turn active while anything is checked and
                            // fall back to a semi-transparent grey when nothing is.
                            if (deleteId.size() > 0) {
                                tv_delete.setTextColor(getResources().getColor(R.color.colorPrimary));
                                tv_move.setTextColor(Color.parseColor("#333333"));
                            } else {
                                tv_delete.setTextColor(Color.parseColor("#4D333333"));
                                tv_move.setTextColor(Color.parseColor("#4D333333"));
                            }
                        }
                    });
                }
                // Server photos load through Glide with full disk caching and a default
                // placeholder while the image arrives.
                Glide
                        .with(getContext())
                        .load(data.url)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                        .placeholder(R.drawable.shanlian_default)
                        .priority(Priority.HIGH)
                        .into(ivPhoto);
            }

        }
    }
}
