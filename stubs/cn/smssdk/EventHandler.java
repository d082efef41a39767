// Stand-in for Mob SMSSDK (not served): receiver of SMS request results.
package cn.smssdk;

/** Receives the result of SMSSDK requests. */
public abstract class EventHandler {

    /** event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE or RESULT_ERROR; data: the answer or a Throwable. */
    public void afterEvent(int event, int result, Object data) {
    }
}
