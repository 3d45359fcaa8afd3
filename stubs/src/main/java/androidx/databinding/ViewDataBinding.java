/*
 * Stand-in for androidx.databinding.ViewDataBinding of the data binding runtime
 * (androidx.databinding:databinding-runtime), which is not served on Maven Central. A small working
 * replacement with the members the generated *Binding / *BindingImpl classes and the app call.
 */
package androidx.databinding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ListenerUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

/**
 * Base class of the generated bindings: holds the root view, maps the tagged views of an inflated
 * layout into the binding slots, listens (weakly) to the observables the bindings read, and runs
 * executeBindings when something changed.
 */
public abstract class ViewDataBinding extends BaseObservable {

    private static final String BINDING_TAG_PREFIX = "binding_";
    /** Name of the id resource (values/dbruntime_ids.xml) under which a root view keeps its binding. */
    static final String ROOT_TAG_KEY = "dataBinding";

    private final View mRoot;
    final DataBindingComponent mBindingComponent;
    private final WeakListener[] mLocalFieldObservers;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                // Binds when the root is attached (or on executePendingBindings).
                mRoot.removeOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
                mRoot.addOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
                return;
            }
            executePendingBindings();
        }
    };
    private static final View.OnAttachStateChangeListener ROOT_REATTACHED_LISTENER =
            new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            ViewDataBinding binding = getBinding(v);
            if (binding != null) {
                binding.mRebindRunnable.run();
            }
            v.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private OnStartListener mOnStartListener;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = checkAndCastToBindingComponent(bindingComponent);
        mRoot = root;
        mLocalFieldObservers = new WeakListener[localFieldCount];
    }

    private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must"
                    + " be an instance of DataBindingComponent.");
        }
        return (DataBindingComponent) bindingComponent;
    }

    // ---- abstract members the generated Impls implement ----

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    // ---- public API ----

    @NonNull
    public View getRoot() {
        return mRoot;
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * While the owner is below STARTED, rebinds wait; they run when it starts.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) {
                mOnStartListener = new OnStartListener(this);
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
    }

    /** Runs the pending bindings now, on the calling (UI) thread. */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Stops listening to every observable this binding registered. */
    public void unbind() {
        for (WeakListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.unregister();
            }
        }
    }

    // ---- members for the generated code ----

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    protected void setRootTag(View view) {
        ListenerUtil.setKeyedTag(view, ROOT_TAG_KEY, this);
    }

    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object binding = ListenerUtil.getKeyedTag(view, ROOT_TAG_KEY);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    /**
     * Schedules executeBindings. An included binding hands the request to the binding that contains
     * it. The bindings run from the UI thread's queue, once for any number of requests before that;
     * a root that is not attached then waits until it is attached.
     */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        final LifecycleOwner owner = mLifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return; // OnStartListener runs them
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUIThreadHandler.post(mRebindRunnable);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                checkAndCastToBindingComponent(bindingComponent));
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view, layoutId);
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }

    // ---- observable registrations ----

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable, PROPERTY);
    }

    protected boolean updateRegistration(int localFieldId, ObservableList observable) {
        return updateRegistration(localFieldId, observable, LIST);
    }

    protected boolean updateRegistration(int localFieldId, ObservableMap observable) {
        return updateRegistration(localFieldId, observable, MAP);
    }

    private boolean updateRegistration(int localFieldId, Object observable, int kind) {
        WeakListener listener = mLocalFieldObservers[localFieldId];
        if (observable == null) {
            return listener != null && listener.unregister();
        }
        if (listener != null && listener.mKind == kind && listener.mTarget == observable) {
            return false; // nothing changed
        }
        if (listener != null) {
            listener.unregister();
        }
        listener = new WeakListener(this, localFieldId, kind);
        mLocalFieldObservers[localFieldId] = listener;
        listener.setTarget(observable);
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    private static final int PROPERTY = 0;
    private static final int LIST = 1;
    private static final int MAP = 2;

    /**
     * Listens to one observable for one local field. It holds the binding weakly, so a binding that
     * nobody uses any more is not kept alive by the view models it observes.
     */
    private static final class WeakListener extends WeakReference<ViewDataBinding> {
        final int mLocalFieldId;
        final int mKind;
        Object mTarget;

        private final Observable.OnPropertyChangedCallback mPropertyCallback =
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        changed(sender, propertyId);
                    }
                };

        @SuppressWarnings("rawtypes")
        private final ObservableList.OnListChangedCallback mListCallback =
                new ObservableList.OnListChangedCallback() {
                    @Override
                    public void onChanged(ObservableList sender) {
                        changed(sender, 0);
                    }

                    @Override
                    public void onItemRangeChanged(ObservableList sender, int start, int count) {
                        changed(sender, 0);
                    }

                    @Override
                    public void onItemRangeInserted(ObservableList sender, int start, int count) {
                        changed(sender, 0);
                    }

                    @Override
                    public void onItemRangeMoved(ObservableList sender, int from, int to, int count) {
                        changed(sender, 0);
                    }

                    @Override
                    public void onItemRangeRemoved(ObservableList sender, int start, int count) {
                        changed(sender, 0);
                    }
                };

        @SuppressWarnings("rawtypes")
        private final ObservableMap.OnMapChangedCallback mMapCallback =
                new ObservableMap.OnMapChangedCallback() {
                    @Override
                    public void onMapChanged(ObservableMap sender, Object key) {
                        changed(sender, 0);
                    }
                };

        WeakListener(ViewDataBinding binding, int localFieldId, int kind) {
            super(binding);
            mLocalFieldId = localFieldId;
            mKind = kind;
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        void setTarget(Object target) {
            mTarget = target;
            if (mKind == PROPERTY) {
                ((Observable) target).addOnPropertyChangedCallback(mPropertyCallback);
            } else if (mKind == LIST) {
                ((ObservableList) target).addOnListChangedCallback(mListCallback);
            } else {
                ((ObservableMap) target).addOnMapChangedCallback(mMapCallback);
            }
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        boolean unregister() {
            Object target = mTarget;
            if (target == null) {
                return false;
            }
            mTarget = null;
            if (mKind == PROPERTY) {
                ((Observable) target).removeOnPropertyChangedCallback(mPropertyCallback);
            } else if (mKind == LIST) {
                ((ObservableList) target).removeOnListChangedCallback(mListCallback);
            } else {
                ((ObservableMap) target).removeOnMapChangedCallback(mMapCallback);
            }
            return true;
        }

        void changed(Object sender, int fieldId) {
            ViewDataBinding binding = get();
            if (binding == null) {
                unregister();
                return;
            }
            if (mTarget != sender) {
                return; // an old registration
            }
            binding.handleFieldChange(mLocalFieldId, sender, fieldId);
        }
    }

    /** Runs the bindings that waited for the lifecycle owner to start. */
    private static final class OnStartListener implements LifecycleEventObserver {
        private final WeakReference<ViewDataBinding> mBinding;

        OnStartListener(ViewDataBinding binding) {
            mBinding = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event != Lifecycle.Event.ON_START) {
                return;
            }
            ViewDataBinding binding = mBinding.get();
            if (binding != null) {
                binding.executePendingBindings();
            }
        }
    }

    // ---- mapping the inflated views into the binding slots ----

    /**
     * Walks the view tree under root and returns numBindings slots: the root (tag
     * "layout[-qualifiers]/name_0") fills the slot of its trailing number, views tagged "binding_N"
     * fill slot N, views whose id viewsWithIds maps fill that slot, and the roots of included
     * binding layouts named in includes are bound and fill their slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return; // already bound by another binding
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = trailingNumber(tag);
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = parseNumber(tag, BINDING_TAG_PREFIX.length());
        }
        if (index >= 0) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int idIndex = viewsWithIds.get(view.getId(), -1);
            if (idIndex >= 0 && bindings[idIndex] == null) {
                bindings[idIndex] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            String includedLayout = includedLayoutName(child);
            if (includedLayout == null) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                continue;
            }
            // The root of another binding layout: bind it if it is one of our includes, and never
            // map its inner views into our slots.
            int[] include = findInclude(includes, index, includedLayout, bindings);
            if (include != null) {
                ViewDataBinding included = getBinding(child);
                if (included == null) {
                    included = DataBindingUtil.bind(bindingComponent, child, include[1]);
                }
                bindings[include[0]] = included;
            }
        }
    }

    /** The layout name of a view tagged "layout[-qualifiers]/name_0", or null. */
    private static String includedLayoutName(View view) {
        Object objTag = view.getTag();
        if (!(objTag instanceof String)) {
            return null;
        }
        String tag = (String) objTag;
        int slash = tag.indexOf('/');
        int underscore = tag.lastIndexOf('_');
        if (!tag.startsWith("layout") || slash < 0 || underscore <= slash || trailingNumber(tag) < 0) {
            return null;
        }
        return tag.substring(slash + 1, underscore);
    }

    /** {slot, layoutId} of the include named layoutName, preferring those of the parent's slot. */
    private static int[] findInclude(IncludedLayouts includes, int parentIndex, String layoutName,
            Object[] bindings) {
        if (includes == null) {
            return null;
        }
        if (parentIndex >= 0 && parentIndex < includes.layouts.length) {
            int[] found = findIncludeAt(includes, parentIndex, layoutName, bindings);
            if (found != null) {
                return found;
            }
        }
        for (int i = 0; i < includes.layouts.length; i++) {
            int[] found = findIncludeAt(includes, i, layoutName, bindings);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int[] findIncludeAt(IncludedLayouts includes, int index, String layoutName,
            Object[] bindings) {
        String[] layouts = includes.layouts[index];
        if (layouts == null) {
            return null;
        }
        for (int k = 0; k < layouts.length; k++) {
            int slot = includes.indexes[index][k];
            if (layoutName.equals(layouts[k]) && bindings[slot] == null) {
                return new int[] {slot, includes.layoutIds[index][k]};
            }
        }
        return null;
    }

    private static int trailingNumber(String tag) {
        int underscore = tag.lastIndexOf('_');
        return underscore < 0 ? -1 : parseNumber(tag, underscore + 1);
    }

    private static int parseNumber(String str, int start) {
        if (start >= str.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /** The binding layouts included in this layout, per slot of the view that holds them. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    // ---- unboxing helpers used by the generated expressions ----

    protected static int safeUnbox(java.lang.Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static long safeUnbox(java.lang.Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    protected static short safeUnbox(java.lang.Short boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static byte safeUnbox(java.lang.Byte boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static char safeUnbox(java.lang.Character boxed) {
        return boxed == null ? '\u0000' : boxed;
    }

    protected static double safeUnbox(java.lang.Double boxed) {
        return boxed == null ? 0.0 : boxed;
    }

    protected static float safeUnbox(java.lang.Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    protected static boolean safeUnbox(java.lang.Boolean boxed) {
        return boxed != null && boxed;
    }
}
