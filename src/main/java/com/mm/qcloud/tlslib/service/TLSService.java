package com.mm.qcloud.tlslib.service;

/**
 * Account ticket service of the login layer. No TLS ticket is held in this build (the TLS SDK is
 * not part of it), so every account needs a login; callers then fall back to the user id and
 * signature saved by the app's own login.
 */
public class TLSService {

    private static TLSService instance;

    private TLSService() {
    }

    public static synchronized TLSService getInstance() {
        if (instance == null) {
            instance = new TLSService();
        }
        return instance;
    }

    /**
     * Whether the account must log in again; true, as no ticket is held.
     */
    public boolean needLogin(String identifier) {
        return true;
    }
}
