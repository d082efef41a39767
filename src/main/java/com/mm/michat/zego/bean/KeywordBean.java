package com.mm.michat.zego.bean;

import java.util.List;

/** The chat keyword lists. */
public class KeywordBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** Words that block a message. */
    public static class DataBean {
        private List<String> bad;

        public List<String> getBad() {
            return bad;
        }
    }
}
