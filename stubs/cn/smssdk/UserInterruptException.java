// Stand-in for Mob SMSSDK (not served): the user cancelled a request.
package cn.smssdk;

/** The user cancelled the request. */
public class UserInterruptException extends Exception {
    public UserInterruptException() {
        super();
    }
}
