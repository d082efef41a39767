/*
 * Holds one int heith that starts at 0, though the only constructor always replaces it.
 */
package com.mm.michat.home.event;

public class viewpagerheigh {


    int heith=0;

    public viewpagerheigh(int heith) {
        this.heith = heith;
    }

    public int getHeith() {
        return heith;
    }
}
