/*
 * Builds comma-separated lists; for example, adding "x" and "y" to b() gives "(one of: x, y)", and
 * an empty joiner gives "(one of: )".
 */
package retrofit2;

import java.util.StringJoiner;

/** @noinspection ALL*/
public abstract class b {

    public static StringJoiner b() {
        return new StringJoiner (", ", "(one of: ", ")");
    }

    public static void c(StringJoiner joiner, String append) {
        joiner.add(append);
    }

    public static StringJoiner e() {
        return new StringJoiner (", ", " conversion category (one of: ", ")");
    }
}
