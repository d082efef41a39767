package com.mm.qcloud.tlslib.service;

import android.content.Context;

/**
 * Start-up of the login layer: sets up the TLSService. There is no TLS SDK to start in this build.
 */
public class TlsBusiness {

    private TlsBusiness() {
    }

    public static void init(Context context) {
        TLSService.getInstance();
    }
}
