package com.caltedex.magicvalleycompat;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Shared lock with no behaviour of its own; every caller that takes it must release it in a
 * finally block, since it is reentrant and held per thread.
 */
public final class EnigmaticLoadCompleteLock {
    public static final ReentrantLock LOCK = new ReentrantLock();

    private EnigmaticLoadCompleteLock() {
    }
}
