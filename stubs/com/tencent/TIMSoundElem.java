// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/** Sound element: the local path of the recording and its length; "downloads" read that file. */
public class TIMSoundElem extends TIMElem {
    private final String uuid = UUID.randomUUID().toString();
    private String path = "";
    private long duration;

    public String getUuid() {
        return uuid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    /** Length in seconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Copies the recording to filePath; fails when the recording file is not on this device. */
    public void getSoundToFile(final String filePath, final TIMCallBack cb) {
        // In this stub the recording is copied from its own local path, unlike the IM SDK, which
        // downloads it from the IM server by its uuid.
        String error = null;
        try {
            File src = new File(path);
            if (!src.isFile()) {
                error = "sound file not found: " + path;
            } else if (!src.getCanonicalPath().equals(new File(filePath).getCanonicalPath())) {
                File dst = new File(filePath);
                if (dst.getParentFile() != null) {
                    dst.getParentFile().mkdirs();
                }
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            error = String.valueOf(e.getMessage());
        }
        final String err = error;
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (err == null) {
                    cb.onSuccess();
                } else {
                    cb.onError(TIMManager.ERR_FILE, err);
                }
            }
        });
    }

    /** Reads the recording's bytes; fails when the recording file is not on this device. */
    public void getSound(final TIMValueCallBack<byte[]> cb) {
        byte[] data = null;
        String error = null;
        // getSound likewise reads the local file here, unlike the IM SDK, which fetches the
        // recording from the IM server.
        File src = new File(path);
        if (!src.isFile()) {
            error = "sound file not found: " + path;
        } else {
            data = new byte[(int) src.length()];
            try (InputStream in = new FileInputStream(src)) {
                int off = 0;
                int n;
                while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                    off += n;
                }
            } catch (IOException e) {
                error = String.valueOf(e.getMessage());
            }
        }
        final byte[] bytes = data;
        final String err = error;
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (err == null) {
                    cb.onSuccess(bytes);
                } else {
                    cb.onError(TIMManager.ERR_FILE, err);
                }
            }
        });
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
