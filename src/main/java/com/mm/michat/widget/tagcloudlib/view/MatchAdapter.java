/*
 * Supplies tag-cloud items: each position gets a new MatchView2 filled with a head image URL from
 * headList and a hint text from hintList. getCount follows headList alone, so hints wrap round by
 * modulo when fewer hints than heads exist. An empty list yields an empty string, which MatchView2
 * replaces with its defaults. Popularity cycles through 0 to 7 by position, and theme changes only
 * set the view's alpha.
 */
package com.mm.michat.widget.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MatchAdapter extends TagsAdapter {
    private List<String> headList = new ArrayList<>();
    private List<String> hintList = new ArrayList<>();

    /**
     * A null list leaves the empty default, so getCount returns 0; a non-null list is kept by
     * reference, so later changes to it show up here.
     */
    public MatchAdapter(List<String> headList, List<String> hintList) {
        if (headList != null) this.headList = headList;
        if (hintList != null) this.hintList = hintList;
    }

    @Override
    public int getCount() {
        return headList.size();
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {
        MatchView2 matchView2 = new MatchView2(context);
        String headpic = "";
        // The size check guards the modulo against division by zero; e.g. with 5 heads and 2
        // hints, position 3 takes hint 3 % 2 = 1, the second hint.
        if (headList.size() > 0){
            if (position >= headList.size()) {
                int newposition = position % headList.size();
                headpic = headList.get(newposition);
            } else {
                headpic = headList.get(position);
            }
        }
        String hinttext = "";
        if (hintList.size() > 0) {
            if (position >=hintList.size()) {
                int newposition = position % hintList.size();
                hinttext = hintList.get(newposition);
            } else {
                hinttext = hintList.get(position);
            }
        }
        matchView2.setImageresour(headpic, hinttext, position);
        return matchView2;
    }

    @Override
    public int getPopularity(int position) {
        // Popularity repeats every eight positions, e.g. position 10 gives 2.
        return  position % 8;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public void onThemeColorChanged(View view, int position, float alpha) {
        view.setAlpha(alpha);
    }


    @Override
    protected void setOnDataSetChangeListener(OnDataSetChangeListener onDataSetChangeListener) {
        super.setOnDataSetChangeListener(onDataSetChangeListener);
    }
}
