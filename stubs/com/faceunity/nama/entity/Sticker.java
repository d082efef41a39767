// Stand-in for FaceUnity Nama beauty SDK (not served): one sticker entry.
package com.faceunity.nama.entity;

/** One sticker: icon path, bundle path, name (the file name sent to the server) and description. */
public class Sticker {
    private final String iconPath;
    private final String bundlePath;
    private final String fileName;
    private final String description;

    public Sticker(String iconPath, String bundlePath, String fileName, String description) {
        this.iconPath = iconPath;
        this.bundlePath = bundlePath;
        this.fileName = fileName;
        this.description = description;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDescription() {
        return description;
    }
}
