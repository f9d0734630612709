// Stand-in for the data-binding runtime (androidx.databinding.DataBindingUtil): inflates or sets a
// layout and makes its binding. Where the build's generated mapper would name the binding class, this
// derives it from the layout's name: layout activity_momo of package P binds with
// P.databinding.ActivityMomoBindingImpl (or ActivityMomoBinding when that is concrete).
package androidx.databinding;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public class DataBindingUtil {
    private static DataBindingComponent sDefaultComponent;

    private DataBindingUtil() {
    }

    public static void setDefaultComponent(@Nullable DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, int layoutId,
                                                               @Nullable DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Binds only the last child of the content frame, whereas the library hands every root the
        // layout added, as an array, to the binding.
        View root = content.getChildAt(content.getChildCount() - 1);
        return bind(root, bindingComponent, layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
                                                        @Nullable ViewGroup parent, boolean attachToParent,
                                                        @Nullable DataBindingComponent bindingComponent) {
        int before = parent != null && attachToParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Here too only one root is bound when attaching, the last child of parent, where the
        // library binds all roots the layout added.
        View root = attachToParent && parent != null ? parent.getChildAt(Math.max(before, parent.getChildCount() - 1)) : view;
        return bind(root, bindingComponent, layoutId);
    }

    @Nullable
    public static <T extends ViewDataBinding> T bind(@NonNull View root) {
        return bind(root, sDefaultComponent);
    }

    /** Binds by the root's "layout/<name>_0" tag. */
    @Nullable
    public static <T extends ViewDataBinding> T bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        T existing = getBinding(root);
        if (existing != null) {
            return existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        String name = ((String) tag).substring("layout/".length());
        name = name.substring(0, name.lastIndexOf('_'));
        Resources res = root.getResources();
        // The layout id is looked up from the tag's name through Resources.getIdentifier, not
        // through the generated mapper the library asks.
        int layoutId = res.getIdentifier(name, "layout", root.getContext().getPackageName());
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(root, bindingComponent, layoutId);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public static <T extends ViewDataBinding> T getBinding(@NonNull View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent, int layoutId) {
        T existing = getBinding(root);
        if (existing != null) {
            return existing;
        }
        Class<? extends ViewDataBinding> type = bindingClass(root, layoutId);
        try {
            Constructor<? extends ViewDataBinding> c = type.getConstructor(DataBindingComponent.class, View.class);
            return (T) c.newInstance(bindingComponent, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create binding " + type.getName(), e.getCause() != null ? e.getCause() : e);
        }
    }

    private static Class<? extends ViewDataBinding> bindingClass(View root, int layoutId) {
        Resources res = root.getResources();
        String layout = res.getResourceEntryName(layoutId);
        StringBuilder camel = new StringBuilder();
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) {
                camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        String[] packages = {res.getResourcePackageName(layoutId), root.getContext().getPackageName()};
        ClassLoader loader = root.getContext().getClassLoader();
        for (String pkg : packages) {
            for (String suffix : new String[]{"BindingImpl", "Binding"}) {
                try {
                    Class<?> c = Class.forName(pkg + ".databinding." + camel + suffix, true, loader);
                    if (ViewDataBinding.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) {
                        return c.asSubclass(ViewDataBinding.class);
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
        }
        // An unknown layout throws here, while the library's mapper answers null, so the library's
        // inflate and bind return null for a layout with no binding.
        throw new IllegalArgumentException("No binding class for layout " + layout);
    }
}
