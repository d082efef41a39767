/*
 * Holds one share request: text, title, target link, image and music URLs, plus platform share
 * type and content type, filled from ShareInfo before a share helper receives it.
 */
package com.mm.michat.common.share;

import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;

public class ShareContent {
    /**
     * 分享文本
     **/
    public String content;

    /**
     * 分享标题
     **/
    public String title;

    /**
     * 点击跳转的url
     **/
    public String url;

    /**
     * 图片url
     **/
    public String imageUrl;

    /**
     * 歌曲url
     **/
    public String musicUrl;
    /**
     * 类型。。
     **/
    public ShareType shareType;

    /**
     * 内容类型
     **/
    public ContentType contentType;
}
