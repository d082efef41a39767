// Stand-in for the PictureSelector fork's PictureConfig (not served): request code and selection constants.
package com.luck.picture.lib.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Constants of the picker. */
public final class PictureConfig {
    /** Request code callers fall back to. */
    public static final int CHOOSE_REQUEST = 188;
    /** One item: a tap returns it at once. */
    public static final int SINGLE = 1;
    /** Several items, up to maxSelectNum, returned with the done button. */
    public static final int MULTIPLE = 2;

    /** Extra of the result intent holding the chosen items. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    /** Marks an int that is SINGLE or MULTIPLE. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectionMode {
    }

    /** Marks an int naming how chosen images are compressed. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CompressMode {
    }

    private PictureConfig() {
    }
}
