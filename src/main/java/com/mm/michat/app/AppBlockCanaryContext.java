/*
 * Returns fixed settings: display turned off, a block threshold of 500, and a log path.
 */
package com.mm.michat.app;

public class AppBlockCanaryContext  {

    public boolean isNeedDisplay() {
        return false;
    }
    public int getConfigBlockThreshold(){
        return 500;
    }
    public String getLogPath() {
        return "/blockcanary/performance";
    }

}
