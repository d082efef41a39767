/*
 * Wraps one warning dialog's settings in a nested TextBean of fifteen Strings. After show_user
 * come a title, a description and a button with their colour Strings, followed by a matching set
 * whose names carry the prefix user. Only getters exist, so all values come from outside, and any
 * unset value reads null.
 */
package com.mm.michat.zego.bean;

/** A warning dialog pushed to the room, for the anchor and for viewers. */
public class WarnMsgBean {
    private TextBean text;

    public TextBean getText() {
        return text;
    }

    /** Texts and colours of the warning dialog. */
    public static class TextBean {
        /**
         * show_user is a String flag, not a boolean, so callers compare its text.
         */
        private String show_user;
        private String title;
        /**
         * Colours are kept as Strings. A caller that parses one, for example with
         * Color.parseColor, must guard against null or malformed text, which makes that method
         * throw.
         */
        private String titlecolor;
        private String describe;
        private String describecolor;
        private String button;
        private String buttoncolor;
        private String buttonbackgroundcolor;
        /**
         * Each of the seven fields above has exactly one user-prefixed counterpart from here down.
         */
        private String usertitle;
        private String usertitlecolor;
        private String userdescribe;
        private String userdescribecolor;
        private String userbutton;
        private String userbuttoncolor;
        private String userbuttonbackgroundcolor;

        public String getShow_user() {
            return show_user;
        }

        public String getTitle() {
            return title;
        }

        public String getTitlecolor() {
            return titlecolor;
        }

        public String getDescribe() {
            return describe;
        }

        public String getDescribecolor() {
            return describecolor;
        }

        public String getButton() {
            return button;
        }

        public String getButtoncolor() {
            return buttoncolor;
        }

        public String getButtonbackgroundcolor() {
            return buttonbackgroundcolor;
        }

        public String getUsertitle() {
            return usertitle;
        }

        public String getUsertitlecolor() {
            return usertitlecolor;
        }

        public String getUserdescribe() {
            return userdescribe;
        }

        public String getUserdescribecolor() {
            return userdescribecolor;
        }

        public String getUserbutton() {
            return userbutton;
        }

        public String getUserbuttoncolor() {
            return userbuttoncolor;
        }

        public String getUserbuttonbackgroundcolor() {
            return userbuttonbackgroundcolor;
        }
    }
}
