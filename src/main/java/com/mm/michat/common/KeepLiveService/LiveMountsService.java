/*
 * Downloads the URLs passed in the "mounts_list" extra one at a time into
 * FileUtil.LIVE_MOUNTS_PATH, naming each file by the last path segment of its URL. The head of
 * mounts_list is always the file in progress. Each completion, whether success, failure or
 * exception, goes to downloadSuccess, which removes the head and starts the next download; on the
 * last file it clears the list and stops the service. After every file it posts a sticky
 * "down_effects_progress" DoSomethingEven with a percentage and the TempMountsBean entries from
 * LiveUtils.mountsList that match the URL, removing those entries from that shared list.
 */
package com.mm.michat.common.KeepLiveService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.FileDownloader;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.bean.TempMountsBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveMountsService extends Service {

    private ArrayList<String> mounts_list;
    /**
     * Counts successful downloads only; it is the numerator of the progress percentage.
     */
    private int downFileCount = 0;
    /**
     * Denominator of the percentage; it grows when a later start adds URLs to a running batch.
     */
    private int totalFileCount = 0;
    private String localMountUrl;
    /**
     * Once any file in the batch fails, this stays true and makes the final progress 99 instead of
     * 100.
     */
    private boolean isFailed=false;
    private File mountFile;

    @Override
    public void onCreate() {
        super.onCreate();
        KeepLiveManager.getInstance().setServiceForeground(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent!=null){
            ArrayList<String> newList=intent.getStringArrayListExtra("mounts_list");
            // With a null or empty list, no download starts.
            if (newList!=null&&newList.size()!=0){
                if (mounts_list!=null&&mounts_list.size()!=0){
                    // A batch is still running: queue the new entries behind it.
                    mounts_list.addAll(newList);
                    // Raising the total keeps the percentage relative to every queued file,
                    // including the added ones.
                    totalFileCount+=newList.size();
                    return super.onStartCommand(intent, flags, startId);
                }
                mounts_list=newList;
                downFileCount=0;
                isFailed=false;
                totalFileCount=mounts_list.size();
                downLoadMount(mounts_list.get(0));
            }
        }
        // This also covers a restart with a null intent and a start while idle with no list.
        if (mounts_list==null||mounts_list.size()==0){
            stopSelf();
        }

        // A new start while idle begins a fresh batch with reset counters.
        return super.onStartCommand(intent, flags, startId);
    }


    private void downLoadMount(final String url){
        // For example, a URL ending in "x/y/car.svga" is saved as LIVE_MOUNTS_PATH plus
        // "car.svga".
        localMountUrl = FileUtil.LIVE_MOUNTS_PATH + url.substring(url.lastIndexOf("/") + 1);
        mountFile = new File(localMountUrl);
        try {
            FileDownloader mFileDownloader = new FileDownloader(url, new FileDownloader.DownloaderCallback() {
                @Override
                public void downloading(int mProgress) {

                }

                @Override
                public void downloadComplete(String filePath) {
                    WriteLogFileUtil.writeMessageLogToSD("LiveMountsService", "downloadComplete___" + filePath);
                    downFileCount++;
                    // downloadSuccess is the advance step, so it is called on both success and
                    // failure.
                    downloadSuccess(url);
                }

                @Override
                public void downloadFailed(int errorCode) {
                    if (mountFile!=null&&mountFile.exists()){
                        // Deletes the partial file so it is not left behind as a finished effect.
                        mountFile.delete();
                    }
                    if (TextUtils.isEmpty(localMountUrl)) {
                        localMountUrl = "下载地址是null";
                    }
                    WriteLogFileUtil.writeMessageLogToSD("LiveMountsService", "downloadFailed___" + url);
                    isFailed=true;
                    downloadSuccess(url);
                }
            }, true);
            mFileDownloader.setSavePath(localMountUrl);
            mFileDownloader.downFile();
        } catch (Exception e) {
            if (mountFile!=null&&mountFile.exists()){
                mountFile.delete();
            }
            // Advancing after an exception keeps one bad URL from stalling the rest of the batch.
            downloadSuccess(url);
            WriteLogFileUtil.writeMessageLogToSD("LiveMountsService", "downLoadMount---Exception----" + e.getMessage());
        }
    }

    private void downloadSuccess(String url) {
        try {
            if (mounts_list!=null){
                // More than one entry means more files wait behind the head.
                if (mounts_list.size()>1){
                    // Progress is finished files as a percent of the total list size, e.g. 1 of
                    // 4 gives 25. Failed files do not count.
                    int value=downFileCount*100/totalFileCount;
                    sendEffectProgress(value,url);
                    mounts_list.remove(0);
                    downLoadMount(mounts_list.get(0));
                }else {
                    // Trace with 3 files where the second fails: the progress sent is 33, then 33,
                    // then 99.
                    sendEffectProgress(isFailed?99:100,url);
                    mounts_list.clear();
                    stopSelf();
                    WriteLogFileUtil.writeMessageLogToSD("LiveMountsService", "特效全部下载完成");
                }
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("LiveMountsService", "downloadSuccess---Exception----" + e.getMessage());
        }
    }

    private void sendEffectProgress(int progress,String svgaurl) {
        try {
            DoSomethingEven playEven = new DoSomethingEven();
            playEven.setWhat("down_effects_progress");
            playEven.setDown_effects_progress(progress);
            playEven.setTempMountsBeanList(toAddList(LiveUtils.mountsList,svgaurl));
            // Sticky posting lets a subscriber that registers later still receive the latest
            // progress.
            EventBus.getDefault().postSticky(playEven);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取出与该svga地址匹配的座驾，并从LiveUtils.mountsList中移除
    private List<TempMountsBean> toAddList(List<TempMountsBean> sourceList,String svgaurl){
        List<TempMountsBean> zegoEffectBeenList=new ArrayList<>();
        // The first loop collects the matches, and the second removes them from
        // LiveUtils.mountsList.
        if (sourceList.size()>0){
            for (int i=0;i<sourceList.size();i++){
                if (sourceList.get(i).getSvga_url().equals(svgaurl)){
                    zegoEffectBeenList.add(sourceList.get(i));
                }
            }
            // Removing from the end keeps the indices still to be visited unchanged. The only
            // caller passes LiveUtils.mountsList itself, so the indices match.
            for (int i=sourceList.size()-1;i>=0;i--){
                if (sourceList.get(i).getSvga_url().equals(svgaurl)){
                    LiveUtils.mountsList.remove(i);
                }
            }
        }
        return zegoEffectBeenList;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
