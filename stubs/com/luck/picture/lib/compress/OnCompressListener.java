// Stand-in for the PictureSelector fork's Luban OnCompressListener (not served).
package com.luck.picture.lib.compress;

import java.io.File;

/** Results of Luban.launch, on the main thread. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
