// A small stand-in for the androidx data-binding runtime; the data-binding compiler normally generates this.
package androidx.databinding;

/**
 * Holder of instance binding adapters; this app has none, so it is empty.
 */
public interface DataBindingComponent {
}
