package com.mm.michat.common.event;

/**
 * The app was opened from an outside link; carries that link.
 */
public class ThirdLaunchUrlEvent {
    private String uri;

    public ThirdLaunchUrlEvent(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
