/*
 * Runnable carrying a kind flag and two objects, dispatching run to a static call. Kind 0 casts
 * them to AggregateFuture and ImmutableCollection for AggregateFuture.x; other kinds cast them to
 * Supplier and Runnable for Callables.b.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableCollection;

public final class b implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public b(int kind, Object owner, Object argument) {
        this.a = kind;
        this.b = owner;
        this.c = argument;
    }

    @Override
    public final void run() {

        int kind = this.a;
        Object argument = this.c;
        Object owner = this.b;

        // Mismatched types surface as ClassCastException only when run executes, not at
        // construction.
        switch (kind) {
            case 0:
                AggregateFuture.x((AggregateFuture) owner, (ImmutableCollection) argument);
                return;
            default:
                Callables.b((Supplier) owner, (Runnable) argument);
        }
    }
}
