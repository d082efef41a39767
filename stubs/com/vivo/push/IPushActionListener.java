// Stand-in for vivo Push SDK (not served): answer of a push switch request.
package com.vivo.push;

/** state 0 = done. */
public interface IPushActionListener {
    void onStateChanged(int state);
}
