/*
 * Supplier whose get picks a lock by kind flag: 0 builds a Striped.WeakSafeReadWriteLock, 1 a
 * Striped.PaddedLock with false, 2 a ReentrantReadWriteLock, and any other value returns
 * Striped.b().
 */
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class l implements Supplier {
    public final int a;

    public l(int kind) {
        this.a = kind;
    }

    @Override
    public final Object get() {

        switch (a) {
            case 0:
                return new Striped.WeakSafeReadWriteLock();
            case 1:
                return new Striped.PaddedLock(false);
            case 2:
                return new ReentrantReadWriteLock();
            default:
                return Striped.b();
        }
    }
}
