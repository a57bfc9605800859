// Stand-in for the androidx.databinding runtime (only its annotation-free common jar is served where we reach):
// enough for the generated bindings of this app to inflate their layout and bind its views for real.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.TreeMap;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root, Object bindingComponent) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Runs the pending bindings. */
    public abstract void h();

    public abstract void l();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public abstract boolean setVariable(int variableId, Object value);

    /** Asks for the pending bindings to run on the next frame. */
    protected void n() {
        root.post(() -> {
            if (hasPendingBindings()) {
                h();
            }
        });
    }

    public static class IncludedLayouts {
    }

    /**
     * Binds an inflated layout: the binding class follows the generator's naming rule, the layout's name in
     * CamelCase with "BindingImpl", in the "databinding" package beside the app's R.
     */
    public static ViewDataBinding g(View view, int layoutId, Object bindingComponent) {
        String name = view.getResources().getResourceEntryName(layoutId);
        StringBuilder className = new StringBuilder(view.getResources().getResourcePackageName(layoutId)).append(".databinding.");
        for (String part : name.split("_")) {
            className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return (ViewDataBinding) Class.forName(className.append("BindingImpl").toString())
                    .getConstructor(DataBindingComponent.class, View[].class)
                    .newInstance(bindingComponent, new View[]{view});
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No binding for layout " + name, e);
        }
    }

    public static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return g(view, layoutId, bindingComponent);
    }

    /**
     * Maps the views of the layout to their binding slots: a view tagged "layout/<name>_<n>" or "binding_<n>" takes
     * slot n, a view whose id is in viewsWithIds takes the slot given there.
     */
    public static Object[] k(DataBindingComponent bindingComponent, View[] roots, IncludedLayouts includes,
            SparseIntArray viewsWithIds) {
        TreeMap<Integer, View> slots = new TreeMap<>();
        for (View root : roots) {
            mapViews(root, viewsWithIds, slots);
        }
        Object[] views = new Object[slots.isEmpty() ? 0 : slots.lastKey() + 1];
        for (Integer index : slots.keySet()) {
            views[index] = slots.get(index);
        }
        return views;
    }

    private static void mapViews(View view, SparseIntArray viewsWithIds, TreeMap<Integer, View> slots) {
        Object tag = view.getTag();
        if (tag instanceof String && (((String) tag).startsWith("layout/") || ((String) tag).startsWith("binding_"))) {
            String text = (String) tag;
            slots.put(Integer.parseInt(text.substring(text.lastIndexOf('_') + 1)), view);
        } else if (viewsWithIds != null && view.getId() != View.NO_ID && viewsWithIds.indexOfKey(view.getId()) >= 0) {
            slots.put(viewsWithIds.get(view.getId()), view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), viewsWithIds, slots);
            }
        }
    }
}
