package androidx.databinding;

/**
 * The data binding component, which the data binding compiler writes for an app: this app's
 * bindings use no binding adapters of their own, so it has no members.
 */
public interface DataBindingComponent {
}
