/*
 * Appends timestamped text lines to date-named log files on external storage and deletes log files
 * past a given age. Each public writer builds one line, returns early when storage is not mounted,
 * creates the directory and file if absent, and then hands the line to append, which writes at the
 * end of the file. File names begin with the current yyyy-MM-dd date, so every day starts a new
 * file. writeFileToSD writes only in debuggable builds, and writeMessageLogToSD writes only when
 * the print_log setting is "Y". deleteLogFile gets its candidates from getAllFiles over
 * FileUtil.LOG_PATH.
 */
package com.mm.michat.utils;

import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.defense.UserActionUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class WriteLogFileUtil {


    static boolean isWriteLog = true;

    SimpleDateFormat sDateFormat;

    static String TAG = "WriteLogFileUtil";
    static String logVersion = "1.6.3";
    /**
     * Suffix placed after the date in the file name used by writeUserActionLog(String), giving
     * names of the form yyyy-MM-dd followed by "action.log".
     */
    public static String ACTION ="action";

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags; any exception, such as a missing
     * context, yields false, so a failure is treated like a release build and suppresses
     * writeFileToSD.
     */
    public static boolean isApkInDebug() {
        try {
            ApplicationInfo info = MiChatApplication.getContext().getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

            return false;
        }
    }

    public static void writeFileToSD(String Tag, String sb) {
        if (!isApkInDebug()) {
            return;
        }
        // A new formatter is made on every call, so concurrent callers share no formatter state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");


        String date = sdf.format(new Date());

        // Line layout is the timestamp, a fixed marker, the tag, two spaces, the message, then
        // CRLF.
        sb = date + "[1.0.1] -- " + Tag + "  " + sb + "\r\n";

        // When storage is not mounted the line is dropped after a debug log, and nothing is
        // thrown.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            Log.d(TAG, "SD card is not avaiable/writeable right now.");
            return;
        }
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            // Written to /sdcard/ as date plus package name plus ".log", so each app and day gets
            // its own file.
            String fileName = sdf1.format(new Date())
                    + MiChatApplication.getContext().getPackageName() + ".log";
            String filePath = "/sdcard/";
            File file = new File(filePath);

            File files = new File(filePath + fileName);
            if (!file.exists()) {
                Log.d(TAG, "Create the path:" + filePath);
                // mkdir creates only the last directory level, whereas the other writers call
                // mkdirs for FileUtil.LOG_PATH.
                file.mkdir();
            }
            if (!files.exists()) {
                Log.d(TAG, "Create the file:" + fileName);
                files.createNewFile();
            }

            // Any exception from file creation or writing is caught and printed, so callers never
            // see a failed write.
            append(files, sb);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void writeMessageLogToSD(String Tag, String sb) {

        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        // The setting defaults to "N", so logging stays off unless the stored value is exactly
        // "Y".
        if (!"Y".equals(spUtil.getString("print_log", "N"))) {
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

        String date = sdf.format(new Date());

        sb = date + "[1.0.1] -- " + Tag + "  " + sb + "\r\n";

        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            Log.d(TAG, "SD card is not avaiable/writeable right now.");
            return;
        }
        try {
            String filePath = FileUtil.LOG_PATH;

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            // The file is named by the date alone, e.g. yyyy-MM-dd.log, inside FileUtil.LOG_PATH.
            String fileName = sdf1.format(new Date()) + ".log";
            File file = new File(filePath);
            File files = new File(filePath + fileName);

            if (!file.exists()) {
                Log.d(TAG, "Create the path:" + filePath);
                file.mkdirs();
            }
            if (!files.exists()) {
                Log.d(TAG, "Create the file:" + fileName);
                files.createNewFile();
            }

            append(files, sb);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Adds text to the end of the file. Seeking to the current length makes the write an append;
     * mode "rw" keeps existing bytes instead of truncating the file.
     */
    private static void append(File file, String text) throws IOException {
        RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
        try {
            // The length is read before seeking; an empty file gives 0, so the first write starts
            // at offset 0.
            long fileLength = file.length();

            randomFile.seek(fileLength);

            // getBytes uses the platform default charset.
            randomFile.write(text.getBytes());
        } finally {
            randomFile.close();
        }
    }

    /**
     * 取得SD卡路径
     */
    public String getSDPath() {
        // Returns the external storage root as a string, or null when storage is not mounted;
        // unlike the other methods it needs an instance.
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); //判断sd卡是否存在

        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory(); // 获取根目录
        }
        if (sdDir != null) {
            return sdDir.toString();
        }
        return null;

    }

    public static void writeUserActionLog(String logContent) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

        String date = sdf.format(new Date());

        // UserActionUtils.LINE_BREAK sits between the timestamp and the content, in place of a
        // tag.
        logContent = date + "[1.0.1]" + UserActionUtils.LINE_BREAK + logContent + "\r\n";

        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            Log.d(TAG, "SD card is not avaiable/writeable right now.");
            return;
        }
        try {
            String filePath = FileUtil.LOG_PATH;

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            String fileName = sdf1.format(new Date()) + ACTION + ".log";
            File file = new File(filePath);
            File files = new File(filePath + fileName);

            if (!file.exists()) {
                Log.d(TAG, "Create the path:" + filePath);
                file.mkdirs();
            }
            if (!files.exists()) {
                Log.d(TAG, "Create the file:" + fileName);
                files.createNewFile();
            }

            append(files, logContent);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static String writeUserActionLog(String dateTime, String logContent) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String date = sdf.format(new Date());
        logContent = date + "[1.0.1]" + UserActionUtils.LINE_BREAK + logContent + "\r\n";
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Log.d(TAG, "SD card is not avaiable/writeable right now.");
            return "";
        }
        try {
            String filePath = FileUtil.LOG_PATH;
            // dateTime becomes the suffix after the date, so different values write to separate
            // files on the same day.
            String fileName = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + dateTime + ".log";
            File file = new File(filePath);
            File files = new File(filePath + fileName);
            if (!file.exists()) {
                Log.d(TAG, "Create the path:" + filePath);
                file.mkdirs();
            }
            if (!files.exists()) {
                Log.d(TAG, "Create the file:" + fileName);
                files.createNewFile();
            }
            append(files, logContent);
            // Returns the bare file name, not the full path; every failure path returns ""
            // instead.
            return fileName;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return "";
    }

    public static void deleteLogFile(int day) {
        try {
            Long nowTime = System.currentTimeMillis();
            Vector<File> downloadFiles = getAllFiles(FileUtil.LOG_PATH);
            for (File file : downloadFiles) {
                // Entries that no longer exist and directories are skipped, so only regular files
                // are aged.
                if (!file.exists() || file.isDirectory()) {
                    continue;
                }
                Date lastmodifyTime = new Date(file.lastModified());
                Log.i(TAG, "lastModified = " + lastmodifyTime.getTime());
                // The age limit is day days in milliseconds; day = 7 gives 1000*60*60*24*7 =
                // 604,800,000 ms, and files last modified longer ago than that are deleted. The
                // 1000L literal keeps the product in long arithmetic.
                if (nowTime - lastmodifyTime.getTime() > 1000L * 60 * 60 * 24 * day) {
                    FileUtil.deleteFile(file);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * _description:获取文件夹下面的所有文件
     *
     * @param path
     */
    public static Vector getAllFiles(String path) {
        // The returned vector holds the regular files listed directly under path; it is empty when
        // the path does not exist or cannot be listed.
        Vector fileList = new Vector();
        File file = new File(path);
        if (!file.exists()) {
            return fileList;
        }
        File files[] = file.listFiles();
        // listFiles returns null when the path is not a directory or an I/O error occurs.
        if (files == null) {
            return fileList;
        }
        for (File f : files) {
            if (f.isFile())
                fileList.add(f);
            else if (f.isDirectory()) {
                getAllFiles(f.getAbsolutePath());
            }
        }

        return fileList;
    }

}
