/*
 * Shows the photos passed in the intent as a full-screen, swipeable pager that opens at a given
 * index, with a top bar holding the position label, a pair of evaluation counters and an owner or
 * visitor action. The pager listener keeps currentItem and currPhotoInfo pointing at the visible
 * photo, and onSelectChange redraws the bar and counters from currPhotoInfo, so every click acts
 * on whatever photo is on screen. The owner (isSelf) gets a menu to delete the photo or toggle its
 * cover flag, while a visitor gets a report button. Successful UserService calls update the shared
 * photoPreviewInfos list in place and post a PhotoEvent through EventBus.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.dialog.ChatManagerDialog;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.personal.event.PhotoEvent;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoPreViewActivity2 extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in getIntentData; the value under PHTOT_INFO is cast unchecked to a
     * List of PhotoModel, so it must be a Serializable list of that type.
     */
    public static final String PHTOT_INFO = "PHOTO_INFO";
    public static final String ISSELF = "IS_SELF";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";
    /**
     * Starts as an empty model and is replaced in initView; evaluate, report, cover and delete all
     * read their id from here.
     */
    PhotoModel currPhotoInfo = new PhotoModel();
    @BindView(R.id.viewPager)
    HackyViewPager viewPager;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.layout_other)
    RelativeLayout layout_other;
    @BindView(R.id.tv_pager)
    RoundButton tvPager;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.iv_topaccusationuser)
    ImageView ivTopaccusationuser;
    @BindView(R.id.sb_evaluationno)
    ShineButton sbEvaluationno;
    @BindView(R.id.tv_evaluationno)
    TextView tvEvaluationno;
    @BindView(R.id.layout_evaluationno)
    RelativeLayout layoutEvaluationno;
    @BindView(R.id.sb_evaluationok)
    ShineButton sbEvaluationok;
    @BindView(R.id.tv_evaluationok)
    TextView tvEvaluationok;
    @BindView(R.id.layout_evaluationok)
    RelativeLayout layoutEvaluationok;
    @BindView(R.id.iv_topmore)
    ImageView ivTopmore;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    private PhotoAdapter photoAdapter;
    /**
     * Index into photoPreviewInfos; a negative start is clamped in initView, and deleteMyPhotos
     * pulls it back inside the shortened list.
     */
    private int currentItem = 0;
    private List<PhotoModel> photoPreviewInfos;
    public boolean isSelf = false;
    /**
     * Whether the visible photo is the cover; set only by the owner branch of onSelectChange and
     * by a successful coverPhotos, and it picks both the second menu label and the value
     * coverPhotos sends.
     */
    private boolean iscover = false;
    UserService userService = new UserService();
    private String userid;

    private int from = 0;


    /**
     * Filled in beforeCreate and applied in initView as rl_top's top margin; stays 0 if the lookup
     * throws.
     */
    private int statusBar_Height = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photopreview;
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
    protected void getIntentData() {
        super.getIntentData();
        // A missing extra leaves this null, which makes initView finish the activity.
        photoPreviewInfos = (List<PhotoModel>) getIntent().getSerializableExtra(PHTOT_INFO);
        currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);
        isSelf = getIntent().getBooleanExtra(ISSELF, false);
        userid = getIntent().getStringExtra("userid");
        // Passing the field as the default keeps 0 when "FROM" is absent.
        from = getIntent().getIntExtra("FROM", from);

    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before the content view is set, which is why
        // these window calls sit in beforeCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // status bar height, used as the top bar's margin
        try {
            // Looks the platform dimension up by name; 0 means it was not found.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            // Covers both a missing resource and a zero size with a 20dp fallback.
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }


    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void initView() {
        // titleBar comes from the base activity; this screen draws its own top bar instead.
        titleBar.setVisibility(View.GONE);
        ivTopback.setOnClickListener(this);
        ivTopaccusationuser.setOnClickListener(this);
        layoutEvaluationno.setOnClickListener(this);
        layoutEvaluationok.setOnClickListener(this);
        ivTopmore.setOnClickListener(this);
        // All three actions start hidden and onSelectChange shows the set that fits isSelf.
        ivTopaccusationuser.setVisibility(View.GONE);
        layoutEvaluationno.setVisibility(View.GONE);
        layoutEvaluationok.setVisibility(View.GONE);
        // With the ShineButtons not clickable, taps fall through to the enclosing layouts, whose
        // click listener runs evaluatePhotos.
        sbEvaluationok.setClickable(false);
        sbEvaluationno.setClickable(false);

        // A negative index is clamped to 0, but an index past the end is not clamped: the check
        // below closes the screen instead.
        if (currentItem < 0) {
            currentItem = 0;

        }
        // Null, empty or out-of-range input finishes the activity, e.g. CURRENT_ITEM 3 with 3
        // photos fails 3 <= 2; the return keeps the rest from touching a null list.
        if (photoPreviewInfos != null && photoPreviewInfos.size() > 0 && currentItem <= photoPreviewInfos.size() - 1) {
            currPhotoInfo = photoPreviewInfos.get(currentItem);
        } else {
            finish();
            return;
        }

        // The cast requires rl_top's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_top.getLayoutParams();
        layoutParams.topMargin = statusBar_Height;
        rl_top.setLayoutParams(layoutParams);
        // Runs before the adapter is set so the counters and actions match the starting photo.
        onSelectChange();
        // The adapter's callback closes the activity when the adapter invokes it.
        photoAdapter = new PhotoAdapter(photoPreviewInfos, this, userid);
        photoAdapter.setCallback(callback);
        viewPager.setAdapter(photoAdapter);
        viewPager.setCurrentItem(currentItem);
        // R.string.select is formatted with a 1-based position and the total, e.g. index 0 of 5
        // photos passes 1 and 5.
        tvPager.setText(String.format(getString(R.string.select), currentItem + 1, photoPreviewInfos.size()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Fires repeatedly during a drag with the position of the first page being shown, so
            // the label and counters follow the drag before a page settles; any exception here is
            // swallowed.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                try {
                    currentItem = position;
                    tvPager.setText(String.format(getString(R.string.select), currentItem + 1, photoPreviewInfos.size()));
                    currPhotoInfo = photoPreviewInfos.get(position);
                    onSelectChange();
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                tvPager.setText(String.format(getString(R.string.select), currentItem + 1, photoPreviewInfos.size()));
                currPhotoInfo = photoPreviewInfos.get(position);
                onSelectChange();
                sbEvaluationno.setChecked(false);
                sbEvaluationok.setChecked(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlideUtils.GuideClearMemory(this);
    }

    /**
     * Reads currPhotoInfo, so callers must update it first. For the owner the evaluation layouts
     * are disabled, so their clicks do not reach evaluatePhotos, but the counts are still shown.
     */
    public void onSelectChange() {

        if (isSelf) {
            layoutEvaluationno.setEnabled(false);
            layoutEvaluationok.setEnabled(false);
            ivTopaccusationuser.setVisibility(View.GONE);
            ivTopmore.setVisibility(View.VISIBLE);
            layoutEvaluationok.setVisibility(View.VISIBLE);
            layoutEvaluationno.setVisibility(View.VISIBLE);
            sbEvaluationno.setChecked(false);
            sbEvaluationok.setChecked(false);
            tvEvaluationno.setText(currPhotoInfo.evaluationno);
            tvEvaluationok.setText(currPhotoInfo.evaluationok);
            // Only the exact string "1" counts as cover; null, empty or any other value gives
            // false.
            if (!StringUtil.isEmpty(currPhotoInfo.iscover)) {
                if ("1".equals(currPhotoInfo.iscover)) {
                    iscover = true;
                } else {
                    iscover = false;
                }
            } else {
                iscover = false;
            }
        } else {

            // Visitor branch: the owner menu is hidden, the report button is shown and the
            // evaluation layouts stay clickable.
            ivTopmore.setVisibility(View.GONE);
            ivTopaccusationuser.setVisibility(View.VISIBLE);
            ivTopaccusationuser.setVisibility(View.VISIBLE);
            layoutEvaluationok.setVisibility(View.VISIBLE);
            layoutEvaluationno.setVisibility(View.VISIBLE);

            tvEvaluationno.setText(currPhotoInfo.evaluationno);
            tvEvaluationok.setText(currPhotoInfo.evaluationok);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated PhotoPreViewActivity2_ViewBinding.
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;


            case R.id.iv_topmore:
                deletePhoneDialog();
                break;
            case R.id.layout_evaluationno:
                // The stored count string must parse as an integer; it is the base that the
                // success handler adds one to.
                evaluatePhotos(currPhotoInfo.id, "N", Integer.valueOf(currPhotoInfo.evaluationno));
                break;
            case R.id.layout_evaluationok:

                evaluatePhotos(currPhotoInfo.id, "Y", Integer.valueOf(currPhotoInfo.evaluationok));

                break;
            case R.id.iv_topaccusationuser:
                // Reports the visible photo of the user passed in the "userid" extra.
                AccusationDialog accusationDialog = new AccusationDialog(userid, "1", currPhotoInfo.id);
                accusationDialog.show(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * Builds a two-item menu whose second label follows iscover; ll_manager_1 opens a delete
     * confirmation and ll_manager_2 toggles the cover flag.
     */
    private void deletePhoneDialog() {
        List<String> itemList = new ArrayList<>();
        itemList.add("删除照片");
        itemList.add(iscover ? "取消封面" : "设为封面");
        ChatManagerDialog cmDialog = new ChatManagerDialog(PhotoPreViewActivity2.this, R.style.CustomNewDialog, itemList);
        cmDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {

            @Override
            public void onItem(int id) {


                if (id == R.id.ll_manager_1) {
                    AlertDialog dialog = new AlertDialog(PhotoPreViewActivity2.this).builder();
                    dialog.setMsg("确认删除该照片？");
                    dialog.setPositiveButton("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> ids = new ArrayList<>();
                            // currPhotoInfo is read when the confirm button is tapped, not when
                            // the menu was opened.
                            ids.add(currPhotoInfo.id);
                            deleteMyPhotos(ids);
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog.show();


                } else if (id == R.id.ll_manager_2) {
                    // Sends the opposite of the current flag: "0" when it is the cover, "1"
                    // otherwise.
                    coverPhotos(currPhotoInfo.id, iscover ? "0" : "1");
                }


            }

            @Override
            public void onCancel() {

            }


        });

        cmDialog.show();

    }


    /**
     * Ignores position and data; any call from the adapter simply closes the screen.
     */
    private CommonClickCallback callback = new CommonClickCallback() {
        @Override
        public void onclick(int position, Object data) {
            PhotoPreViewActivity2.this.finish();

        }
    };


    //封面照片
    void coverPhotos(final String photoid, final String cover) {
        // The request is async, so the reply may arrive after a swipe: iscover and currPhotoInfo
        // change only if the visible photo is still photoid, while every list entry with that id
        // is updated either way.
        userService.coverPhoto(photoid, cover, new ReqCallback<String>() {
            @Override
            public void onSuccess(String onSuccess) {
                // A cover value other than "0" or "1" changes no local state, but the toast and
                // event below still happen.
                if (cover.equals("0")) {
                    if (TextUtils.equals(currPhotoInfo.id, photoid)) {
                        iscover = false;
                        currPhotoInfo.iscover = "0";
                    }
                    for (int i = 0; i < photoPreviewInfos.size(); i++) {
                        if (photoPreviewInfos.get(i).id.equals(photoid)) {
                            photoPreviewInfos.get(i).iscover = "0";
                        }
                    }
                } else if (cover.equals("1")) {
                    if (TextUtils.equals(currPhotoInfo.id, photoid)) {
                        iscover = true;
                        currPhotoInfo.iscover = "1";
                    }
                    for (int i = 0; i < photoPreviewInfos.size(); i++) {
                        if (photoPreviewInfos.get(i).id.equals(photoid)) {
                            photoPreviewInfos.get(i).iscover = "1";
                        }
                    }
                }
                showShortToast(onSuccess);
                // Posted on every success so other screens can apply the same change.
                EventBus.getDefault().post(new PhotoEvent.CoverPhotoEvent(photoid, cover));
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                ToastUtil.showShortToastCenter(errmsg);

            }
        });
    }


    /**
     * On success, the entries with the deleted ids are removed and the adapter is re-set so the pager
     * rebuilds its pages. The index is then clamped: deleting index 3 of 4 leaves 3 photos and
     * moves to index 2. An emptied list closes the activity.
     */
    void deleteMyPhotos(final List<String> photoid) {
        userService.deleteMyPhoto(photoid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String onSuccess) {
                showShortToast(onSuccess);
                // Walks backwards so removing an entry does not shift indices that are still to be
                // checked.
                for (int i = photoPreviewInfos.size() - 1; i >= 0; i--) {
                    if (photoid.contains(photoPreviewInfos.get(i).id)) {
                        photoPreviewInfos.remove(i);
                    }
                }
                photoAdapter.addPhotoInfos(photoPreviewInfos);
                viewPager.setAdapter(photoAdapter);
                try {
                    if (photoPreviewInfos.size() > 0) {
                        // Worked example: 4 photos, currentItem 3; deleting it leaves size 3, so
                        // currentItem becomes 2 and the label reads 3 of 3.
                        if (currentItem > photoPreviewInfos.size() - 1) {
                            currentItem = photoPreviewInfos.size() - 1;
                        }
                        currPhotoInfo = photoPreviewInfos.get(currentItem);
                        tvPager.setText(String.format(getString(R.string.select), currentItem + 1, photoPreviewInfos.size()));
                        viewPager.setCurrentItem(currentItem);

                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    // Failures during the update are sent to the analytics error report rather
                    // than shown to the user.
                    MobclickAgent.reportError(PhotoPreViewActivity2.this, "deleteMyPhoto:错误码:" + e.getMessage());
                }
                // Carries every requested id and is posted even when the list emptied and the
                // activity is finishing.
                EventBus.getDefault().post(new PhotoEvent.deletePhotoEvent(photoid));
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                ToastUtil.showShortToastCenter(errmsg);
            }
        });
    }

    //点赞、踩
    void evaluatePhotos(final String photoid, final String good, final int nums) {
        // Captures the photo at request time so the reply updates that model even after a swipe;
        // the views change only if it is still the visible photo.
        final PhotoModel photo = currPhotoInfo;
        userService.evaluationPhoto(photoid, good, new ReqCallback<String>() {
            @Override
            public void onSuccess(String onSuccess) {

                // nums comes from the string parsed at click time, e.g. "7" becomes 8 and is
                // stored back as "8".
                int num = nums + 1;

                // Any value other than "Y" is treated as a dislike.
                if (good.equals("Y")) {
                    ToastUtil.showShortToastCenter("点赞成功~");
                    photo.evaluationok = String.valueOf(num);
                    if (photo == currPhotoInfo) {
                        sbEvaluationok.setChecked(true, true);
                        tvEvaluationok.setText(String.valueOf(num));
                    }
                } else {
                    ToastUtil.showShortToastCenter("已踩~");
                    photo.evaluationno = String.valueOf(num);
                    if (photo == currPhotoInfo) {
                        sbEvaluationno.setChecked(true, true);
                        tvEvaluationno.setText(String.valueOf(num));
                    }
                }

            }

            @Override
            public void onFail(int errcode, String errmsg) {
                ToastUtil.showShortToastCenter(errmsg);
            }
        });
    }


}
