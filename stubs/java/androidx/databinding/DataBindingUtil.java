// Stand-in for the androidx.databinding runtime (only its annotation-free common jar is served where we reach):
// enough for the generated bindings of this app to inflate their layout and bind its views for real.
package androidx.databinding;

public class DataBindingUtil {
    private static DataBindingComponent defaultComponent;

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }
}
