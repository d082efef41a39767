/*
 * Maps JSON menu entries to plain fields by their SerializedName keys, each with a getter and
 * setter. The outer bean carries the sub_menu flag. SubMenuDataBean groups panel entries into two
 * lists whose elements are both LineOneBean. Only the two nested classes implement Serializable,
 * so they can be put into a Bundle or Intent and the outer bean cannot.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A bottom menu entry of the blind-date room; sub_menu entries go to the "more" panel. */
public class BlindBottomMenuBean {
    @SerializedName("menu_mark")
    private String menu_mark;
    @SerializedName("menu_name")
    private String menu_name;
    @SerializedName("menu_img")
    private String menu_img;
    /**
     * Null when the entry's JSON has no jump_url key; nothing here supplies a default.
     */
    @SerializedName("jump_url")
    private String jump_url;
    /** true: shown in the "more" panel */
    @SerializedName("sub_menu")
    private boolean sub_menu;

    /**
     * Gson can build instances through this no-arg constructor, so every field starts null or
     * false until a key fills it.
     */
    public BlindBottomMenuBean() {
    }

    public String getMenu_mark() {
        return menu_mark;
    }

    public void setMenu_mark(String menu_mark) {
        this.menu_mark = menu_mark;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getMenu_img() {
        return menu_img;
    }

    public void setMenu_img(String menu_img) {
        this.menu_img = menu_img;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    /**
     * Returns false when the JSON omits sub_menu, since the primitive keeps its default; such an
     * entry is then treated as not belonging to the panel.
     */
    public boolean getSub_menu() {
        return sub_menu;
    }

    public void setSub_menu(boolean sub_menu) {
        this.sub_menu = sub_menu;
    }

    /** The "more" panel: two lines of menu entries. */
    public static class SubMenuDataBean implements Serializable {
        /**
         * Null, not an empty list, when the key is absent, because Gson creates a list only for a
         * key that is present.
         */
        @SerializedName("line_one")
        private List<LineOneBean> line_one;
        /**
         * Uses the same element type as line_one, so both rows of the panel share one entry shape.
         */
        @SerializedName("line_two")
        private List<LineOneBean> line_two;

        public SubMenuDataBean() {
        }

        public List<LineOneBean> getLine_one() {
            return line_one;
        }

        public void setLine_one(List<LineOneBean> line_one) {
            this.line_one = line_one;
        }

        public List<LineOneBean> getLine_two() {
            return line_two;
        }

        public void setLine_two(List<LineOneBean> line_two) {
            this.line_two = line_two;
        }

        /** A menu entry of the "more" panel. */
        public static class LineOneBean implements Serializable {
            /**
             * Mirrors the outer bean's fields except sub_menu, so a panel entry carries no flag of
             * its own.
             */
            @SerializedName("menu_mark")
            private String menu_mark;
            @SerializedName("menu_name")
            private String menu_name;
            @SerializedName("menu_img")
            private String menu_img;
            @SerializedName("jump_url")
            private String jump_url;

            public LineOneBean() {
            }

            public String getMenu_mark() {
                return menu_mark;
            }

            public void setMenu_mark(String menu_mark) {
                this.menu_mark = menu_mark;
            }

            public String getMenu_name() {
                return menu_name;
            }

            public void setMenu_name(String menu_name) {
                this.menu_name = menu_name;
            }

            public String getMenu_img() {
                return menu_img;
            }

            public void setMenu_img(String menu_img) {
                this.menu_img = menu_img;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }
        }
    }
}
