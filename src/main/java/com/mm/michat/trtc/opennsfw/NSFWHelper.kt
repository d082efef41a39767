package com.mm.michat.trtc.opennsfw

import android.content.Context
import android.graphics.Bitmap
import com.mm.michat.utils.UmengUtils
import com.mm.michat.utils.WriteLogFileUtil

//nsfw 分值检测
object NSFWHelper {

    private var initStatus = 0

    /**
     * 初始化，建议在 Applicatiton 中执行
     */
     fun init(contect: Context, path: String ,isOpenGPU :Boolean ,numThreads:Int) {
        try {
            WriteLogFileUtil.writeMessageLogToSD("NSFWHelper","nfsw start init ")
            // If build throws, status returns to 0, so getStatus reports not initialized and
            // scans return -1.
            initStatus = 1
           Classifier.Build()
                .context(contect)
                .isOpenGPU(isOpenGPU)
                .numThreads(numThreads)
                .nsfwModuleFilePath(path)
                .build()
            initStatus = 2
            WriteLogFileUtil.writeMessageLogToSD("NSFWHelper","nfsw  init  end")
        } catch (e: Exception) {
            initStatus = 0
            WriteLogFileUtil.writeMessageLogToSD("NSFWHelper","nfsw init error = $e")
        }
    }

    /**
     * 获取状态
     * @return int 0未初始化 1正在初始化 2已初始化
     */
    fun getStatus(): Int {
        return initStatus
    }

    /**
     * 扫描图片
     * @param bitmap
     * @return -2异常失败 -1未初始化完成 其他正常返回
     */
    fun scanBitmap(bitmap: Bitmap): Float {
        // Only status 2 allows scanning; 0 and 1 both return -1.
        if (initStatus != 2) {
            return -1F
        }
        return try {
            getNsfwScore(bitmap).nsfw
        } catch (e: Exception) {
            // Any scan failure calls Classifier.useCPUMode before returning -2.
            Classifier.useCPUMode()
            WriteLogFileUtil.writeMessageLogToSD("NSFWHelper","scanBitmap  error = $e")
            UmengUtils.getInstance().umeng_nsfw_exception(e.toString())
            -2F
        }
    }


}
