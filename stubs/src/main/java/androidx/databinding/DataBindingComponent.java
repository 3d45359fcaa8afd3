/*
 * Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler generates
 * and which is not served on Maven Central. The app's bindings call no component getters, so it
 * declares none.
 */
package androidx.databinding;

/** The component that provides instance binding adapters; this app has none. */
public interface DataBindingComponent {
}
