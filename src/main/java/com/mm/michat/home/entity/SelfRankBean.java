/*
 * Gson-mapped record of the current user's rank entry: a sort position, a paid flag and two
 * optional link objects. Positive carries a main name/url pair, a title and a second
 * right_name/right_url pair, while Negative carries one name/url pair. The getters on both return
 * the raw fields, so a missing key reaches callers as null.
 */
package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;

/** My own place on a rank list, with the links to move up (positive) or down (negative). */
public class SelfRankBean {
    /**
     * Kept as text; parse it before comparing positions as numbers.
     */
    @SerializedName("sort")
    public String sort;
    /**
     * An int, so a reply without is_paid reads as 0.
     */
    @SerializedName("is_paid")
    public int is_paid;
    /**
     * Null when the reply omits it; check before calling its getters.
     */
    @SerializedName("positive")
    public Positive positive;
    @SerializedName("negative")
    public Negative negative;

    public SelfRankBean() {
    }

    /** Link to rise in the rank. */
    public static class Positive {
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
        @SerializedName("title")
        public String title;
        @SerializedName("right_name")
        public String right_name;
        @SerializedName("right_url")
        public String right_url;

        public Positive() {
        }

            public String getName() {
                return name;
            }
    
            public String getUrl() {
                return url;
            }
    
            public String getTitle() {
                return title;
            }
    
            public String getRight_name() {
                return right_name;
            }
    
            public String getRight_url() {
                return right_url;
            }
        }

    /** Link to hide from the rank. */
    public static class Negative {
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;

        public Negative() {
        }

            public String getName() {
                return name;
            }
    
            public String getUrl() {
                return url;
            }
        }
}
