/*
 * Keeps sticker effect files on local storage and turns them into the StickerEnum list.
 * getStickersIconsList sends the stored icon version to the server, and handIconsData may clear
 * old files before downloading every listed icon into the image folder. The remote version is
 * saved only after the count of present or downloaded icons reaches the list size.
 * getSticksBundleUrl fetches one sticker's bundle URL and downloads it into the bundle folder,
 * then notifies the caller. addDataToEffect rebuilds the sticker list from the icon files, pairing
 * each icon with the bundle of the same base name.
 */
package com.faceunity.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.faceunity.nama.entity.Sticker;
import com.faceunity.nama.entity.StickerEnum;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.utils.FileDownloader;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

public class EffectsHelperUtils {

    String TAG = getClass().getSimpleName();
    /**
     * Set after the folders are first checked, so createFileDir does the checks once per instance.
     */
    boolean hasCreate = false;


    private int downloadIconNum = 0; //每次支持下载的总个数
    private int hadDownloadIconNum = 0; //完成下载的个数

    /**
     * Suffix of the most recent URL passed to either downFile.
     */
    private String fileSuffix = "";

    /**
     * Lazily creates the shared instance under a class lock, re-checking inside the lock so two
     * threads do not each create one.
     */
    public static EffectsHelperUtils getInstance() {
        if (instance == null) {
            synchronized (EffectsHelperUtils.class) {
                if (instance == null)
                    instance = new EffectsHelperUtils();
            }
        }
        return instance;
    }

    public static EffectsHelperUtils instance;

    void createFileDir() {
        if (!hasCreate) {
            FileUtil.isFolderExists(FileUtil.EFFECTS_PATH);
            FileUtil.isFolderExists(FileUtil.EFFECTS_IMAGE_PATH);
            FileUtil.isFolderExists(FileUtil.EFFECTS_BUNDLE_PATH);
            hasCreate = true;
        }
    }

    /**
     * Only files are removed; the folders stay in place, which keeps hasCreate accurate.
     */
    void deleteAllIcon() {
        File f = new File(FileUtil.EFFECTS_IMAGE_PATH);
        deleteFile(f);// 递归删除目录中的子目录下
    }

    void deleteAllBundle() {
        File f = new File(FileUtil.EFFECTS_BUNDLE_PATH);
        deleteFile(f);// 递归删除目录中的子目录下
    }

    public void deleteAll() {
        deleteAllIcon();
        deleteAllBundle();
    }

    /**
     * Directories are walked but not deleted themselves; only regular files that exist are
     * removed.
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        } else if (file.exists()) {
            file.delete();
        }
    }


    String getFileNameByUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return "";
        }
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        return fileName;
    }

    /**
     * Takes the text after the last '.'. For example, ".../cat.bundle" gives "bundle". With no
     * '.', the whole URL is returned.
     */
    private String parseSuffix(String url) {
        if (StringUtil.isEmpty(url)) {
            return "";
        }
        String fileName = url.substring(url.lastIndexOf(".") + 1);
        return fileName;
    }

    /**
     * Preferences key for the icon-set version that was fully downloaded.
     */
    private String SHARE_KEY = "effect_icon_version"; //key
    /**
     * Edition from the latest icon response; saveVersion stores it only once every listed icon is
     * counted.
     */
    private String remoteVersion = "";


    /**
     * Stored in a preferences file named after the package; commit writes it synchronously.
     */
    void saveVersion(Context context, String version) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SHARE_KEY, version);
        editor.commit();
    }

    /**
     * Returns "0" when nothing was saved, so a fresh install asks for the full icon set.
     */
    String getVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String version = prefs.getString(SHARE_KEY, "0");
        return version;
    }

    /**
     * Routes ".bundle" URLs to the bundle folder and everything else to the image folder. For
     * example, ".../cat.png" maps to EFFECTS_IMAGE_PATH + "/cat.png".
     */
    String getSaveFilePath(String url) {
        if (StringUtil.isEmpty(url)) {
            return "";
        }
        String suffix = parseSuffix(url);
        String fileName = getFileNameByUrl(url);
        String filepath = "";
        if(suffix.equals("bundle")){
            filepath = FileUtil.EFFECTS_BUNDLE_PATH + "/" + fileName;
        }else {
            filepath = FileUtil.EFFECTS_IMAGE_PATH + "/" + fileName;
        }
        return filepath;
    }

    /**
     * Asks the server for icons newer than the stored version; a failed request is ignored.
     */
    public void getStickersIconsList() {
        new SettingService().getStickersIcon(getVersion(MiChatApplication.getContext()), new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handIconsData(result);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Counters are reset before any download starts, so the version is saved only when this
     * response's own list is fully counted. forceUpdate "1" wipes icons and "2" wipes icons and
     * bundles before downloading; other values keep the existing files. A parse error or a null
     * forceUpdate ends the method silently.
     */
    void handIconsData(String result) {
        try {
            if (result != null) {
                Log.i(TAG, "data = " + result);
                try {
                    EffectIconsJson json = GsonUtil.parseJsonWithGson(result, EffectIconsJson.class);
                    if(json == null || json.getData() == null || json.getData().getUrl() == null){
                        return;
                    }
                    downloadIconNum = json.getData().getUrl().size();
                    hadDownloadIconNum = 0;
                    remoteVersion = json.getData().getEdition();
                    if(json.getData().getForceUpdate().equals("1")){
                        deleteAllIcon();
                    }else if (json.getData().getForceUpdate().equals("2")){
                        deleteAll();
                    }
                    for (int i = 0; i < json.getData().getUrl().size(); i++) {
                        downFile(json.getData().getUrl().get(i));//下载图标
                    }
                } catch (Exception e) {
                    return;
                }
            }
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Expects a "data" member whose text is itself JSON holding "murl", the bundle's download URL.
     * Missing members mean no download and no callback.
     */
    void handBundleData(String result, Sticker effect, EffectDownLoadCallback effectDownLoadCallback) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
            if(jsonObject.has("data")){
                String data = jsonObject.getString("data");
                if(data != null){
                    org.json.JSONObject dataObject = new org.json.JSONObject(data);
                    if(dataObject.has("murl")){
                        String url = dataObject.getString("murl");
                        downFile(url,effect,effectDownLoadCallback);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getSticksBundleUrl(Sticker effect, EffectDownLoadCallback effectDownLoadCallback) {
        Log.i(TAG,"getSticksBundleUrl effect.getFileName() = "+effect.getFileName());
        // The sticker's file name identifies which bundle the server should return.
        new SettingService().getStickersBundle(-1,effect.getFileName(), new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    Log.i(TAG,"getSticksBundleUrl data = "+result);
                    handBundleData(result,effect,effectDownLoadCallback);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    public boolean existFile(String filePath) {
        return FileUtil.isFileExists(filePath);

    }

    /**
     * Files already on disk are not fetched again, but non-bundle ones still count toward the icon
     * total. A failed download never counts, so the version stays unsaved and the next request
     * sends the old one again.
     */
    public void downFile(String url) {
        createFileDir();
        if (StringUtil.isEmpty(url)) {
            return;
        }
        String filePath = getSaveFilePath(url);
        // Captured as final so the download callback sees this URL's suffix rather than a later
        // value of fileSuffix.
        final String suffix = parseSuffix(url);
        fileSuffix = suffix;
        if (StringUtil.isEmpty(filePath)) {
            return;
        }
        if (existFile(filePath)) {
            Log.i(TAG, "file isExist");
            if(!suffix.equals("bundle")){
                hadDownloadIconNum ++;
                if(hadDownloadIconNum == downloadIconNum){ //完全下载成功
                    saveVersion(MiChatApplication.getContext(),remoteVersion);
                }
            }
            return;
        }
        FileDownloader fileDownloader = new FileDownloader(url, new FileDownloader.DownloaderCallback() {
            @Override
            public void downloadFailed(int code) {
            }

            @Override
            public void downloading(int progress) {

            }

            @Override
            public void downloadComplete(String path) {
                Log.i(TAG, "downFile downloadComplete = " + path);
                if(!suffix.equals("bundle")){
                    hadDownloadIconNum ++;
                    if(hadDownloadIconNum == downloadIconNum){ //完全下载成功
                        Log.i(TAG, "downFile saveVersion = " + hadDownloadIconNum);
                        saveVersion(MiChatApplication.getContext(),remoteVersion);
                    }
                }
            }
        }, false);
        fileDownloader.setSavePath(filePath);
        fileDownloader.downFile();
    }

    /**
     * Unlike the icon version, this never counts toward the icon total. If the file already
     * exists, it returns without calling effectDownLoadCallback.
     */
    public void downFile(String url,Sticker effect,EffectDownLoadCallback effectDownLoadCallback) {
        createFileDir();
        if (StringUtil.isEmpty(url)) {
            return;
        }
        String filePath = getSaveFilePath(url);
        fileSuffix = parseSuffix(url);
        if (StringUtil.isEmpty(filePath)) {
            return;
        }
        if (existFile(filePath)) {
            Log.i(TAG, "file isExist");
            return;
        }
        FileDownloader fileDownloader = new FileDownloader(url, new FileDownloader.DownloaderCallback() {
            @Override
            public void downloadFailed(int code) {
            }

            @Override
            public void downloading(int progress) {

            }
            @Override
            public void downloadComplete(String path) {
                Log.i(TAG, "downFile downloadComplete = " + path);
                // The caller is notified only after a successful download; the shown failure
                // callback does nothing.
                effectDownLoadCallback.onEffect(effect);
                ToastUtil.showLongToastCenter("下载成功...");
            }
        }, false);
        fileDownloader.setSavePath(filePath);
        fileDownloader.downFile();
        // The "downloading" toast appears only for bundle URLs, right after the download starts.
        if(parseSuffix(url).equals("bundle")){
            ToastUtil.showLongToastCenter("特效贴纸下载中...");
        }
    }

    /**
     * Returns the regular files directly in dir whose names end with suffix. A missing folder or
     * an unreadable listing gives an empty vector.
     */
    public Vector getAllFiles(String dir, String suffix) {
        Vector<File> files = new Vector<File>();
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            return files;
        }
        File[] fs = dirFile.listFiles();
        if (fs == null) {
            return files;
        }
        Vector<File> newFile = new Vector<File>();
        for (File f : fs) {
            if (f.isFile() && f.getName().endsWith(suffix)) {
                newFile.add(f);
            } else if (f.isDirectory()) {
                getAllFiles(f.getAbsolutePath(), suffix);
            }
        }
        return newFile;
    }


    /**
     * Same as the suffix version, but returns every regular file directly in dir.
     */
    public Vector getAllFiles(String dir) {
        Vector<File> files = new Vector<File>();
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            return files;
        }
        File[] fs = dirFile.listFiles();
        if (fs == null) {
            return files;
        }
        Vector<File> newFile = new Vector<File>();
        for (File f : fs) {
            if (f.isFile()) {
                newFile.add(f);
            } else if (f.isDirectory()) {
                getAllFiles(f.getAbsolutePath());
            }
        }
        return newFile;
    }

    /**
     * With no icon files, it returns before clearing, so the existing sticker list is kept.
     * Otherwise the list is rebuilt with a "none" entry first.
     */
    public void addDataToEffect() {
        try {
            Vector files = getAllFiles(FileUtil.EFFECTS_IMAGE_PATH);
            if (files == null) {
                return;
            }
            if (files.size() == 0) {
                return;
            }
            //清空旧数据
            StickerEnum.clearEffects();

            //添加第一项
            StickerEnum.addEffect("none", "", "none", "none");
            for (Iterator it = files.iterator(); it.hasNext(); ) {
                File file_one = (File) it.next();
                String string = file_one.getAbsolutePath();//全路径名
                Log.i(TAG, "addDataToEffect string = " +  string);

                String imageName = string.substring(string.lastIndexOf("/") + 1);
                // Drops the extension to get the base name; for example, ".../cat.png" gives "cat"
                // and bundle path EFFECTS_BUNDLE_PATH + "/cat.bundle". A name without '.' throws
                // here, leaving the list partly rebuilt, and the error is logged below.
                String fileName = imageName.substring(0,imageName.lastIndexOf("."));
                String bundlePath = FileUtil.EFFECTS_BUNDLE_PATH + "/" + fileName + ".bundle";
                Log.i(TAG, "addDataToEffect aa = " +  imageName +"  bbb = "+fileName +" cc = "+bundlePath);
                StickerEnum.addEffect(string, bundlePath, fileName, "");

            }
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD(TAG,"addDataToEffect error = " + e.toString());
        }
    }

}
