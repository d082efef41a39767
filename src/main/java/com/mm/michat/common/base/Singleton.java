package com.mm.michat.common.base;

/**
 * Class whose monitor guards the lazy creation of singletons (synchronized (Singleton.class)).
 */
public final class Singleton {

    private Singleton() {
    }
}
