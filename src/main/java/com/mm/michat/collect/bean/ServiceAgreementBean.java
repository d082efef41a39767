/*
 * Holds the reply for the matchmaker service agreement, together with an optional tips dialog.
 * Gson fills the status, text and nested tips object. The tips object gives the dialog text, two
 * button labels and a url for the submit button.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of the matchmaker service agreement, with the certification tips. */
public class ServiceAgreementBean {
    @SerializedName("errno")
    private int errno;
    /**
     * This top-level "content" is a separate field from the "content" inside CertifiedTips. Each
     * key is matched at its own nesting level.
     */
    @SerializedName("content")
    private String content;
    /**
     * Stays null when the reply has no "certified_tips" key, so callers must check it before
     * showing the dialog.
     */
    @SerializedName("certified_tips")
    private CertifiedTips certified_tips;

    public ServiceAgreementBean() {
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CertifiedTips getCertified_tips() {
        return certified_tips;
    }

    public void setCertified_tips(CertifiedTips certified_tips) {
        this.certified_tips = certified_tips;
    }

    /** Tips dialog: text and its two buttons. */
    public static class CertifiedTips {
        @SerializedName("content")
        private String content;
        @SerializedName("button_submit_text")
        private String button_submit_text;
        @SerializedName("button_cancel_text")
        private String button_cancel_text;
        /**
         * Only the submit button has a url. The cancel button carries just its label.
         */
        @SerializedName("button_submit_url")
        private String button_submit_url;

        public CertifiedTips() {
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getButton_submit_text() {
            return button_submit_text;
        }

        public void setButton_submit_text(String button_submit_text) {
            this.button_submit_text = button_submit_text;
        }

        public String getButton_cancel_text() {
            return button_cancel_text;
        }

        public void setButton_cancel_text(String button_cancel_text) {
            this.button_cancel_text = button_cancel_text;
        }

        public String getButton_submit_url() {
            return button_submit_url;
        }

        public void setButton_submit_url(String button_submit_url) {
            this.button_submit_url = button_submit_url;
        }
    }
}
