/*
 * Shows up to three avatar images for the top entries of an adoration ranking, using a fixed
 * layout with a first-place container and three circular image views. addData walks the list by
 * index and loads each of the first three URLs into its slot. It stores each loaded URL as a view
 * tag, so an unchanged URL is not reloaded, and it ignores entries past the third. clearData hides
 * the slots and blanks the tags, so the next addData takes the first-load path again and resets
 * slot visibility.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;

import java.util.List;

/**
 * 爱慕榜View
 */
public class AdorationRankView extends RelativeLayout {

    private RelativeLayout rl_first;
    private CircleImageView cir_first;
    private CircleImageView cir_second;
    private CircleImageView cir_third;
    private ImageView iv_first_bg;

    public AdorationRankView(Context context) {
        this(context, null);
    }

    public AdorationRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdorationRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_adoration_rank, this);
        rl_first = root.findViewById(R.id.rl_first);
        cir_first = root.findViewById(R.id.cir_first);
        cir_second = root.findViewById(R.id.cir_second);
        cir_third = root.findViewById(R.id.cir_third);
        iv_first_bg = root.findViewById(R.id.iv_first_bg);
    }

    /**
     * Does nothing for a null or empty list. Slot visibility is set only when a slot's tag is
     * empty, so on later calls with cached tags only changed images are reloaded and visibility
     * stays as it was.
     */
    public void addData(List<String> rankList) {
        if (rankList == null || rankList.size() == 0) {
            return;
        }

        for (int i = 0; i < rankList.size(); i++) {
            String url = rankList.get(i);
            if (i == 0) {
                String tag = (String) cir_first.getTag(R.id.cir_first);
                // An empty tag means this slot has not been loaded since creation or clearData;
                // the second and third slots are hidden until later indices show them.
                if (TextUtils.isEmpty(tag)) {
                    rl_first.setVisibility(VISIBLE);
                    cir_second.setVisibility(GONE);
                    cir_third.setVisibility(GONE);

                    String urlOne = rankList.get(0);
                    LiveUtils.showHeadIcon(urlOne, cir_first, dealSex(urlOne));
                    cir_first.setTag(R.id.cir_first, urlOne);
                } else {
                    // A URL equal to the cached tag is already displayed, so the reload is
                    // skipped.
                    if (!tag.equals(url)) {
                        LiveUtils.showHeadIcon(url, cir_first, dealSex(url));
                        cir_first.setTag(R.id.cir_first, url);
                    }
                }
            } else if (i == 1) {
                String tag = (String) cir_second.getTag(R.id.cir_second);
                if (TextUtils.isEmpty(tag)) {
                    rl_first.setVisibility(VISIBLE);
                    cir_second.setVisibility(VISIBLE);
                    // The third slot is INVISIBLE rather than GONE here, so it keeps its layout
                    // space; for a two-entry list the first two avatars show and the third place
                    // stays blank.
                    cir_third.setVisibility(INVISIBLE);

                    String urlOne = rankList.get(1);
                    LiveUtils.showHeadIcon(urlOne, cir_second, dealSex(urlOne));
                    cir_second.setTag(R.id.cir_second, urlOne);
                } else {
                    if (!tag.equals(url)) {
                        LiveUtils.showHeadIcon(url, cir_second, dealSex(url));
                        cir_second.setTag(R.id.cir_second, url);
                    }
                }
            } else if (i == 2) {
                String tag = (String) cir_third.getTag(R.id.cir_third);
                if (TextUtils.isEmpty(tag)) {
                    rl_first.setVisibility(VISIBLE);
                    cir_second.setVisibility(VISIBLE);
                    cir_third.setVisibility(VISIBLE);

                    String urlOne = rankList.get(2);
                    LiveUtils.showHeadIcon(urlOne, cir_third, dealSex(urlOne));
                    cir_third.setTag(R.id.cir_third, urlOne);
                } else {
                    if (!tag.equals(url)) {
                        LiveUtils.showHeadIcon(url, cir_third, dealSex(url));
                        cir_third.setTag(R.id.cir_third, url);
                    }
                }
            }
        }
    }

    /**
     * Maps the exact string "girl" to "2" and anything else, null included, to "1"; the result is
     * passed as the third argument of LiveUtils.showHeadIcon.
     */
    private String dealSex(String url) {
        String sex;
        if ("girl".equals(url)) {
            sex = "2";
        } else {
            sex = "1";
        }
        return sex;
    }

    public void clearData() {
        rl_first.setVisibility(GONE);
        cir_second.setVisibility(GONE);
        cir_third.setVisibility(GONE);

        // These blank tags are what addData tests with TextUtils.isEmpty, so the next call reloads
        // all three slots and reapplies their visibility.
        cir_first.setTag(R.id.cir_first, "");
        cir_second.setTag(R.id.cir_second, "");
        cir_third.setTag(R.id.cir_third, "");
    }
}
