package com.caltedex.magicvalleycompat;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Shared lock with no behaviour of its own; each load-complete handler takes it when it starts and
 * releases it on return. It is reentrant and held per thread.
 */
public final class EnigmaticLoadCompleteLock {
    public static final ReentrantLock LOCK = new ReentrantLock();

    private EnigmaticLoadCompleteLock() {
    }
}
