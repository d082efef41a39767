// Stand-in for AMap Search SDK 6.9.2's POI search (the served jar asks AMap's web service, which cannot be reached here): a plain answer from the search area alone.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * With no map data here, a search around a centre answers one place at that centre: the keyword as its name ("当前位置"
 * without one) and its coordinates as its address; a search without an area, or a later page, finds nothing.
 * Results come to the listener on the main thread with code 1000 (success).
 */
public class PoiSearch {
    /** AMap's success code. */
    static final int SUCCESS = 1000;

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> found = new ArrayList<>();
        if (bound != null && query != null && query.pageNum == 0) {
            LatLonPoint at = bound.center;
            String name = query.keyword == null || query.keyword.isEmpty() ? "当前位置" : query.keyword;
            String address = String.format(Locale.CHINA, "北纬%.4f 东经%.4f", at.getLatitude(), at.getLongitude());
            found.add(new PoiItem("standin-" + at.getLatitude() + "," + at.getLongitude(), at, name, address));
        }
        final PoiResult result = PoiResult.createPagedResult(query, bound, new ArrayList<String>(), new ArrayList<com.amap.api.services.core.SuggestionCity>(), query == null ? 0 : query.pageSize, found.isEmpty() ? 0 : 1, found);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, SUCCESS);
                }
            }
        });
    }

    /** A keyword, a category and a city, and the page asked for. */
    public static class Query {
        final String keyword;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        public String getQueryString() {
            return keyword;
        }
    }

    /** A circle around a centre, radius in metres. */
    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
