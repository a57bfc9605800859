/*
 * Firebase ComponentFactory storing a target and a kind flag; create passes the target and the
 * ComponentContainer to a static helper chosen by kind: Component.c for 0, Component.a for 1,
 * Component.b for 2.
 */
package com.google.firebase.components;

import com.google.firebase.crashlytics.CrashlyticsRegistrar;

public final class a_2 implements ComponentFactory {
    public final int a;
    public final Object b;

    public a_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object create(ComponentContainer container) {

        int kind = this.a;
        Object target = this.b;

        switch (kind) {
            case 0:
                return Component.c(target, container);
            case 1:
                return Component.a(target, container);
            case 2:
                return Component.b(target, container);
            // Other kinds cast the target to CrashlyticsRegistrar, so a mismatched target throws
            // ClassCastException.
            default:
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar) target, container);
        }
    }
}
