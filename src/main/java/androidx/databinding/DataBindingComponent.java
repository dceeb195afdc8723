package androidx.databinding;

/**
 * The component bindings receive (the one the data-binding plugin would generate for the app).
 * The app's binding adapters are all static, so it declares no getters.
 */
public interface DataBindingComponent {
}
