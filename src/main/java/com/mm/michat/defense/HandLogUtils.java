/*
 * Keeps the raw blacklist response in one file on external storage. save overwrites the file with
 * a UTF-8 string. read returns the file's whole text, or an empty string when the file is missing
 * or unreadable.
 */
package com.mm.michat.defense;

import android.os.Environment;
import android.util.Log;

import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class HandLogUtils {
    static String TAG = HandLogUtils.class.getSimpleName();

    public static void save(String str) {
        // 判断是否可以对SDcard进行操作
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Without mounted external storage nothing is written, and any earlier copy stays as
            // it was.
            Log.d(TAG, "SD card is not avaiable/writeable right now.");
            return;
        }
        try {
            File file = new File(FileUtil.BLACK_LIST_PAHT);
            FileUtil.createOrExistsFile(file);
            // Opening the file without append truncates it, so each save replaces the previous
            // content.
            FileOutputStream outStream = new FileOutputStream(file);
            try {
                // 创建OutputStreamWriter流对象
                OutputStreamWriter writer = new OutputStreamWriter(outStream, "UTF-8");
                writer.write(str);
                writer.close();
            } finally {
                // 关闭写入流，释放写入流资源
                outStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String read() {
        String result = "";
        try {
            if (FileUtil.isFileExists(FileUtil.BLACK_LIST_PAHT)){
                FileInputStream in = new FileInputStream(FileUtil.BLACK_LIST_PAHT);
                try {
                    // The buffer is sized by available() and filled by a single read. On any
                    // exception, result keeps its empty value.
                    int length = in.available();
                    byte[] buffer = new byte[length];
                    in.read(buffer);
                    result = new String(buffer, "UTF-8");
                } finally {
                    in.close();
                }
            }else{
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
