/*
 * Stand-in for androidx.databinding.DynamicUtil of the data binding runtime
 * (androidx.databinding:databinding-runtime), which is not served on Maven Central.
 */
package androidx.databinding;

/** Unboxing helper for generated expressions: null becomes false. */
public class DynamicUtil {
    public static boolean safeUnbox(java.lang.Boolean boxed) {
        return boxed != null && boxed;
    }
}
