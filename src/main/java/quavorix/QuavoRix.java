/*
 * A Supplier that, on every get call, passes the same stored Kotlin sequence to StreamsKt.a and
 * returns that call's result.
 */
package quavorix;

import java.util.function.Supplier;

import kotlin.sequences.Sequence;
import kotlin.streams.jdk8.StreamsKt;

/** @noinspection ALL*/
public final class QuavoRix implements Supplier {
    public QuavoRix(Sequence sequence) {
        this.sequence = sequence;
    }

    public final Sequence sequence;

    @Override
    public final Object get() {
        return StreamsKt.a(this.sequence);
    }
}
