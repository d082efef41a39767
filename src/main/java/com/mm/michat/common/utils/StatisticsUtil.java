/*
 * Keeps one process-wide stack of scene strings, with the newest at index 0, and builds a label
 * from its top one or two entries. Callers push with addToList, pop with clearTopScene and empty
 * it with clearAll, while getScene only reads. Every method locks the singleton, and the static
 * list is the only shared state.
 */
package com.mm.michat.common.utils;

import com.mm.michat.common.constants.AppConstants;

import java.util.LinkedList;

/**
 * Description:页面跳转场景统计
 */

public class StatisticsUtil {

    private static StatisticsUtil instance = null;
    /**
     * Static and newest-first. It grows with each push until clearTopScene or clearAll shrinks it.
     */
    private static LinkedList<String> mList = new LinkedList<>();

    /**
     * Creates the singleton on first use and checks again inside the class lock, so two threads
     * that race here build only one instance.
     */
    public static StatisticsUtil getInstance() {
        if (instance == null) {
            synchronized (StatisticsUtil.class) {
                if (instance == null) {
                    instance = new StatisticsUtil();
                }
            }
        }
        return instance;
    }

    /*
    * 队列插入
     */
    public synchronized void addToList(String str) {
        try {
            if (mList != null) {
                mList.add(0, str);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public synchronized void clearTopScene() {
        try {
            if (mList != null) {

                // On an empty list, get(0) throws IndexOutOfBoundsException, which the catch
                // prints. Popping an empty stack therefore changes nothing.
                String paramString = mList.get(0);
                mList.remove(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /*
   * 数据清空
    */
    public synchronized void clearAll() {
        try {
            if (mList != null) {
                mList.clear();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public synchronized String getScene() {
        return getScene(false);
    }

    public synchronized String getScene(boolean isplus) {
        try {
            if (mList != null) {
                int size = mList.size();
                if (size > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    try {
                        if (size == 1) {
                            stringBuilder.append(mList.get(0));
                        } else {
                            // For the list ["C","B","A"], with C pushed last, this yields "B" +
                            // CONNECTOR + "C": the previous scene, then the current one. Older
                            // entries are ignored.
                            stringBuilder.append(mList.get(1));
                            stringBuilder.append(AppConstants.CONNECTOR);
                            stringBuilder.append(mList.get(0));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // With isplus, a trailing connector is added, so a single entry "A" gives "A"
                    // + CONNECTOR.
                    if (isplus) {
                        stringBuilder.append(AppConstants.CONNECTOR);
                    }
                    return stringBuilder.toString();
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        // An empty list, or an exception while building, gives an empty string instead of null.
        return "";

    }


}
