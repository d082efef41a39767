/*
 * Reports an account-system operation's outcome: success, or failure with code and message.
 */
package com.mm.michat.common.callback;

public interface AccountSystemCallback {

    public void onSuccess();

    public void onFailed(int code, String msg);

}
