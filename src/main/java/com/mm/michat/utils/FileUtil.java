package com.mm.michat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's file locations and small file helpers.
 */
public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();

    /** Root of the app's own files: external files dir when mounted, else internal files dir. */
    public static final String ROOT_PATH = getRootPath();

    public static final String LOG_PATH = ROOT_PATH + "log/";
    public static final String VOICE_PATH = ROOT_PATH + "voice/";
    public static final String VIDEO_PATH = ROOT_PATH + "video/";
    public static final String MUSIC_PATH = ROOT_PATH + "music/";
    public static final String TEMP_PATH = ROOT_PATH + "temp/";
    public static final String LIVE_MOUNTS_PATH = ROOT_PATH + "mounts/";
    public static final String LIVE_COVER_PATH = ROOT_PATH + "live_cover.jpg";
    public static final String LIVE_KEYWROD = ROOT_PATH + "live_keyword.txt";
    public static final String BLACK_LIST_PAHT = ROOT_PATH + "black_list.txt";
    public static final String PRIVATE_HEAD_PATH = ROOT_PATH + "private_head.jpg";
    public static final String EFFECTS_PATH = ROOT_PATH + "effects";
    public static final String EFFECTS_IMAGE_PATH = EFFECTS_PATH + "/image";
    public static final String EFFECTS_BUNDLE_PATH = EFFECTS_PATH + "/bundle";
    public static final String NSFW_MODEL_PATH = ROOT_PATH + "nsfw/";
    public static final String NSFW_MODEL_FILE = NSFW_MODEL_PATH + "nsfw.tflite";
    /** Device id kept outside the app data so it survives a reinstall. */
    private static final String UDID_FILE = Environment.getExternalStorageDirectory().getPath() + "/.michat/udid.txt";

    public static File cacheDir = new File(ROOT_PATH + "cache/");

    /** Kinds of temp files. */
    public enum FileType {
        IMG, AUDIO, VIDEO, FILE
    }

    private static String getRootPath() {
        Context context = MiChatApplication.getContext();
        File dir = null;
        if (context != null) {
            try {
                dir = context.getExternalFilesDir(null);
            } catch (Exception e) {
                dir = null;
            }
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "michat");
        }
        return dir.getPath() + "/";
    }

    /** Creates the app's folders. */
    public static void createCacheDir() {
        String[] dirs = {cacheDir.getPath(), LOG_PATH, VOICE_PATH, VIDEO_PATH, MUSIC_PATH, TEMP_PATH, LIVE_MOUNTS_PATH, NSFW_MODEL_PATH};
        for (String dir : dirs) {
            isFolderExists(dir);
        }
    }

    /** Path of a file in the cache folder; an existing absolute path is returned as is. */
    public static String getCacheFilePath(String fileName) {
        if (fileName == null) {
            return null;
        }
        if (fileName.startsWith("/") && new File(fileName).exists()) {
            return fileName;
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new File(cacheDir, fileName).getPath();
    }

    /** A new empty file in the temp folder for the given kind. */
    public static File getTempFile(FileType type) {
        try {
            isFolderExists(TEMP_PATH);
            String suffix;
            switch (type) {
                case IMG:
                    suffix = ".jpg";
                    break;
                case AUDIO:
                    suffix = ".amr";
                    break;
                case VIDEO:
                    suffix = ".mp4";
                    break;
                default:
                    suffix = ".tmp";
                    break;
            }
            return File.createTempFile(type.toString(), suffix, new File(TEMP_PATH));
        } catch (IOException e) {
            KLog.e(TAG, e.getMessage());
            return null;
        }
    }

    public static File getFileByPath(String filePath) {
        return StringUtil.isEmpty(filePath) ? null : new File(filePath);
    }

    public static boolean isFileExists(String filePath) {
        return isFileExists(getFileByPath(filePath));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /** Makes sure the folder exists; returns whether it does. */
    public static boolean isFolderExists(String folderPath) {
        File file = new File(folderPath);
        return file.isDirectory() || file.mkdirs();
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            KLog.e(TAG, e.getMessage());
            return false;
        }
    }

    public static long getFileLen(File file) {
        return file != null && file.exists() ? file.length() : -1;
    }

    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    public static boolean deleteFile(String filePath) {
        return deleteFile(getFileByPath(filePath));
    }

    /** Deletes a folder and everything in it. */
    public static boolean deleteDirectory(String dirPath) {
        File dir = getFileByPath(dirPath);
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) return false;
                } else if (file.isDirectory()) {
                    if (!deleteDirectory(file.getPath())) return false;
                }
            }
        }
        return dir.delete();
    }

    public static boolean copyFile(String srcPath, String destPath) {
        try {
            return copyFile(getFileByPath(srcPath), getFileByPath(destPath));
        } catch (IOException e) {
            KLog.e(TAG, e.getMessage());
            return false;
        }
    }

    /** Copies the file; false when there is nothing to copy, a read/write failure is thrown. */
    public static boolean copyFile(File srcFile, File destFile) throws IOException {
        if (srcFile == null || destFile == null || !srcFile.exists() || srcFile.equals(destFile)) {
            return false;
        }
        if (!createOrExistsFile(destFile)) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** Copies unless the destination already holds a file of the same length. */
    public static boolean copyFileAndSame(String srcPath, String destPath) {
        File src = getFileByPath(srcPath);
        File dest = getFileByPath(destPath);
        if (src != null && dest != null && dest.exists() && dest.length() == src.length()) {
            return true;
        }
        return copyFile(srcPath, destPath);
    }

    /** Writes the bytes to the file, replacing it. */
    public static boolean copy(String destPath, byte[] data) {
        File dest = getFileByPath(destPath);
        if (dest == null || data == null || !createOrExistsFile(dest)) return false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            out.write(data);
            return true;
        } catch (IOException e) {
            KLog.e(TAG, e.getMessage());
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Renames the file inside its folder. */
    public static boolean rename(String filePath, String newName) {
        File file = getFileByPath(filePath);
        if (file == null || !file.exists() || StringUtil.isEmpty(newName)) return false;
        if (newName.equals(file.getName())) return true;
        File newFile = new File(file.getParent() + File.separator + newName);
        return !newFile.exists() && file.renameTo(newFile);
    }

    /** Saves the bitmap as PNG in the cache folder and returns its path. */
    public static String createFile(Bitmap bitmap, String fileName) {
        File file = new File(getCacheFilePath(fileName));
        FileOutputStream out = null;
        try {
            createOrExistsFile(file);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getPath();
        } catch (IOException e) {
            KLog.e(TAG, e.getMessage());
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /** Extension of a path or url without the dot, or "". */
    public static String getExtensionName(String filename) {
        if (filename == null) return "";
        int slash = filename.lastIndexOf('/');
        int dot = filename.lastIndexOf('.');
        if (dot == -1 || dot < slash) return "";
        return filename.substring(dot + 1);
    }

    public static String getFileNameNoExtension(String filePath) {
        if (StringUtil.isEmpty(filePath)) return filePath;
        int lastPoi = filePath.lastIndexOf('.');
        int lastSep = filePath.lastIndexOf('/');
        if (lastSep == -1) {
            return lastPoi == -1 ? filePath : filePath.substring(0, lastPoi);
        }
        if (lastPoi == -1 || lastSep > lastPoi) {
            return filePath.substring(lastSep + 1);
        }
        return filePath.substring(lastSep + 1, lastPoi);
    }

    /** A content Uri (N and later) or file Uri for handing the file to another app. */
    public static Uri parUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }

    /** Saves the device id to the shared storage file. */
    public static void writeFileToSD(String content) {
        File file = new File(UDID_FILE);
        FileWriter writer = null;
        try {
            if (!createOrExistsFile(file)) return;
            writer = new FileWriter(file, false);
            writer.write(content == null ? "" : content);
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage());
        } finally {
            closeQuietly(writer);
        }
    }

    /** Reads the device id saved by writeFileToSD, or "". */
    public static String readFileBySD() {
        File file = new File(UDID_FILE);
        if (!file.exists()) return "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage());
            return "";
        } finally {
            closeQuietly(reader);
        }
    }

    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
