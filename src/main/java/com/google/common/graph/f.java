/*
 * Function binding a graph and a node under a kind flag and forwarding each apply argument: kind 0
 * casts the graph to Network for ImmutableNetwork.b, any other kind casts it to ValueGraph for
 * ImmutableValueGraph.d.
 */
package com.google.common.graph;

import com.google.common.base.Function;

public final class f implements Function {
    public final int a;
    public final Object c;
    public final Object b;

    public f(int kind, Object graph, Object node) {
        this.a = kind;
        this.c = graph;
        this.b = node;
    }

    @Override
    public final Object apply(Object o) {

        int kind = this.a;
        Object node = this.b;
        Object graph = this.c;

        switch (kind) {
            case 0:
                return ImmutableNetwork.b((Network) graph, node, o);
            default:
                return ImmutableValueGraph.d((ValueGraph) graph, node, o);
        }
    }
}
