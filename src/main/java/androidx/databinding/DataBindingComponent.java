package androidx.databinding;

/**
 * The app's binding component. No layout uses a binding adapter that needs an instance, so it
 * declares no getters; it is only the parameter type of the runtime's and the mappers' methods.
 */
public interface DataBindingComponent {
}
