/*
 * Runs a callback on the short thread pool until it stops asking to retry or a total time budget
 * runs out.
 */
package com.mm.michat.utils;

import android.os.SystemClock;
import android.util.Log;

import com.mm.michat.common.share.ThreadManager;

public class TryAgainUtil {

    public static class StatusCode {
        public static int OK = 1;
        public static int TRY_AGAIN = 0;
    }

    public interface RepeatCallback {
        /**
         * The callback is called with false on the first attempt and true on each retry. Returning
         * TRY_AGAIN (0) asks for another try; any other value stops.
         */
        int action(boolean isTryAgain);
    }

    public static void invokeRepeat(final RepeatCallback callback, final long allTimeout, final long oneTimeSleep) {
        // If the pool is null, nothing runs and the callback is never called.
        ThreadManager.ThreadPoolProxy pool = ThreadManager.getShortPool();
        if (pool != null) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    int code = callback.action(false);
                    // The clock starts after the first attempt. The budget is checked before each
                    // sleep, so the last retry can end past allTimeout. Example: allTimeout 1000
                    // and sleep 300 give retries at about 300, 600, 900 and 1200 ms, then stop at
                    // 1200.
                    long begin = SystemClock.elapsedRealtime();
                    while (StatusCode.TRY_AGAIN == code && (SystemClock.elapsedRealtime() - begin) < allTimeout) {
                        try {
                            Thread.sleep(oneTimeSleep);
                            code = callback.action(true);
                        } catch (InterruptedException e) {
                            Log.e("TryAgain", "Thread interrupted ", e);
                            // Interruption ends the retries without one last attempt.
                            break;
                        }
                    }
                }
            });
        }
    }
}
