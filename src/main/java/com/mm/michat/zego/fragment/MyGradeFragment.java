/*
 * Shows one page of the user's grade screen: a three-column grid of level privileges and a
 * two-column grid of promotion entries with an explanation line. Both grids are filled by a single
 * getUserLevel request. onAttach keeps the context, and onCreateView reads the page position and
 * registers the root view with the host MyGradeActivity's pager. initView builds the inflater and
 * both grids, then starts getData through initData. Page 0 also hands the response data to the
 * activity's initUserInfo, and a failed request puts both grids into their error views, whose
 * reload buttons call getData again.
 */
package com.mm.michat.zego.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.adapters.MyGradeCourseViewHolder;
import com.mm.michat.liveroom.adapters.MyGradePrivilegeViewHolder;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.zego.dialog.PrivilegeDetailDialog;
import com.mm.michat.zego.model.MineGradeEntity;
import com.mm.michat.zego.ui.MyGradeActivity;

import java.util.List;

public class MyGradeFragment extends MichatBaseFragment {

    /**
     * Page index from the arguments; only page 0 passes data to the activity in getData.
     */
    private int                                                                 position;
    /**
     * Set in onAttach; used for the host check, the inflater, and both grid managers and adapters.
     */
    private Context                                                             mContext;
    /**
     * Created in initView before the grids are set up, because both adapters inflate their rows
     * with it.
     */
    private LayoutInflater                                                      mInflater;
    @BindView(R.id.recycler_view_privilege)
    EasyRecyclerView                                                            recycler_view_privilege;
    @BindView(R.id.recycler_view_course)
    EasyRecyclerView                                                            recycler_view_course;
    @BindView(R.id.tv_promote)
    TextView                                                                    tv_promote;
    private RecyclerArrayAdapter<MineGradeEntity.DataBeanX.LevelPrivilegeBean>              mPrivilegeAdapter;
    private RecyclerArrayAdapter<MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean>mCourseAdapter;



    public static MyGradeFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        MyGradeFragment fragment = new MyGradeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        position = getArguments().getInt("position");
        // With any other host the view is not registered with a pager, and the page still loads.
        if (mContext instanceof MyGradeActivity) {
            ((MyGradeActivity) mContext).getViewPager().setObjectForPosition(view, position);
        }
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected void initView() {
        mInflater = LayoutInflater.from(mContext);
        initPrivilegeRecycle();
        initCourseRecycle();
        // The request starts as soon as the views are built; lazyFetchData does nothing, so no
        // second fetch happens there.
        initData();

    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_garde;
    }

    @Override
    protected void lazyFetchData() {

    }

    private void initPrivilegeRecycle() {
        // Vertical scrolling is switched off, so the grid never scrolls by itself.
        recycler_view_privilege.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mPrivilegeAdapter= new RecyclerArrayAdapter<MineGradeEntity.DataBeanX.LevelPrivilegeBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                MyGradePrivilegeViewHolder viewHolder = new MyGradePrivilegeViewHolder(mInflater.inflate(R.layout.item_my_grade_privilege, parent, false));
                return viewHolder;
            }
        };

        // The reload button in the error view fetches the whole response again, so one tap refills
        // both grids.
        RoundButton rb_reloading = (RoundButton) recycler_view_privilege.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view_privilege.getEmptyView();
        ImageView empty_iv = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView iv_empty_tv = (TextView) emptyView.findViewById(R.id.tv_empty);
        empty_iv.setImageResource(R.mipmap.null_dynamic_icon);
        iv_empty_tv.setText("暂无数据");
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // The show and click error callbacks both call resumeMore.
        mPrivilegeAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                mPrivilegeAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                mPrivilegeAdapter.resumeMore();

            }
        });
        recycler_view_privilege.setAdapter(mPrivilegeAdapter);
        mPrivilegeAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores taps that arrive before any data is loaded. Otherwise the tapped
                // privilege's image URL, level and explanation go to PrivilegeDetailDialog.
                List<MineGradeEntity.DataBeanX.LevelPrivilegeBean> allData = mPrivilegeAdapter.getAllData();
                if(allData==null||allData.size()==0){
                    return;
                }
                MineGradeEntity.DataBeanX.LevelPrivilegeBean bean = allData.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("url",bean.getImg());
                bundle.putString("level",bean.getLevel());
                bundle.putString("explain",bean.getPrivilege_explain());
                PrivilegeDetailDialog privilegeDetailDialog = new PrivilegeDetailDialog();
                privilegeDetailDialog.setArguments(bundle);
                privilegeDetailDialog.show(getActivity().getSupportFragmentManager(),"privilege_detail");
            }
        });
    }


    private void initCourseRecycle() {
        recycler_view_course.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mCourseAdapter = new RecyclerArrayAdapter<MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                MyGradeCourseViewHolder viewHolder = new MyGradeCourseViewHolder(mInflater.inflate(R.layout.item_my_grade_course, parent, false));
                return viewHolder;
            }
        };

        RoundButton rb_reloading = (RoundButton) recycler_view_course.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view_course.getEmptyView();
        ImageView empty_iv = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView iv_empty_tv = (TextView) emptyView.findViewById(R.id.tv_empty);
        empty_iv.setImageResource(R.mipmap.null_dynamic_icon);
        iv_empty_tv.setText("暂无数据");
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        mCourseAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                mCourseAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                mCourseAdapter.resumeMore();

            }
        });
        recycler_view_course.setAdapter(mCourseAdapter);
        // Taps on promotion entries are accepted but do nothing.
        mCourseAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
            }
        });
    }

    public void getData() {
        LiveForAllHttpApi.getInstance().getUserLevel(new ReqCallback<MineGradeEntity>() {
            @Override
            public void onSuccess(MineGradeEntity bean) {
                // Stops when there is no response or the host activity is gone or finishing, so no
                // view is touched after the screen closes.
                if (bean == null||getActivity()==null||getActivity().isFinishing()) {

                    return;
                }
                MineGradeEntity.DataBeanX data = bean.getData();
                // Only page 0 updates the activity, so several pages loading at once do not each
                // call initUserInfo.
                if(position==0){
                    ((MyGradeActivity)getActivity()).initUserInfo(data);
                }
                // Both grids are replaced from the same response, then the promotion explanation
                // text is set.
                initGradePrivilege(data.getLevel_privilege());//勋章权限
                initGradePromote(data.getLevel_promote().getData());//升级动态
             tv_promote.setText(data.getLevel_promote().getExplain());

            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Both grids switch to their error views, each with a reload button wired to
                // getData.
                recycler_view_privilege.showError();
                recycler_view_course.showError();
            }
        });
    }

    /**
     * Clearing before addAll makes a reload replace the rows instead of appending a second copy.
     */
    private void initGradePromote(List<MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean> data) {

        mCourseAdapter.clear();
        mCourseAdapter.addAll(data);

    }


    /**
     * Same clear-then-add replacement as for the promotion grid, so repeated loads do not
     * duplicate privileges.
     */
    private void initGradePrivilege(List<MineGradeEntity.DataBeanX.LevelPrivilegeBean> level_privilege) {
        mPrivilegeAdapter.clear();
        mPrivilegeAdapter.addAll(level_privilege);

    }


}
