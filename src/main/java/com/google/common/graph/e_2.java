/*
 * Guava Function holding a network and a kind flag; apply passes the network and its argument to
 * ImmutableNetwork.d when kind is 0, otherwise to ImmutableNetwork.c.
 */
package com.google.common.graph;

import com.google.common.base.Function;

public final class e_2 implements Function {
    public final int a;
    public final Network b;

    public e_2(Network network, int kind) {
        this.a = kind;
        this.b = network;
    }

    @Override
    public final Object apply(Object o) {

        int kind = this.a;
        Network network = this.b;

        switch (kind) {
            case 0:
                return ImmutableNetwork.d(network, o);
            default:
                return ImmutableNetwork.c(network, o);
        }
    }
}
