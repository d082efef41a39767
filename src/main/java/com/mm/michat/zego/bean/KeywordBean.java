/*
 * Wraps the keyword data in one nested DataBean that holds eight String lists and two single
 * Strings. The class exposes only getters, so every list is null, not empty, until it is filled
 * from outside.
 */
package com.mm.michat.zego.bean;

import java.util.List;

/** The chat keyword lists. */
public class KeywordBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** Words that block a message; words cut out before scoring; digit and letter characters that score. */
    public static class DataBean {
        /**
         * Each getter returns the stored list reference itself, so a caller that modifies the
         * returned list modifies the bean's list too.
         */
        private List<String> bad;
        private List<String> white;
        private List<String> special;
        private List<String> link;
        private List<String> measureword;
        private List<String> platform;
        private List<String> black;
        private List<String> av;
        /**
         * num and eng are single Strings, not lists like every other field here.
         */
        private String num;
        private String eng;

        public List<String> getBad() {
            return bad;
        }

        public List<String> getWhite() {
            return white;
        }

        public List<String> getSpecial() {
            return special;
        }

        public List<String> getLink() {
            return link;
        }

        public List<String> getMeasureword() {
            return measureword;
        }

        public List<String> getPlatform() {
            return platform;
        }

        public List<String> getBlack() {
            return black;
        }

        public List<String> getAv() {
            return av;
        }

        public String getNum() {
            return num;
        }

        public String getEng() {
            return eng;
        }
    }
}
