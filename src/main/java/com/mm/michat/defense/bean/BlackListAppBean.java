package com.mm.michat.defense.bean;

import java.util.Map;

/**
 * The server's black-app list as parsed by UserActionUtils.parseBlackListJson: errno, content,
 * list version and the apps (client_id -> app_name).
 */
public class BlackListAppBean {
    public int errno;
    public String content;
    public int version;
    public Map<String, String> tempMap;
}
