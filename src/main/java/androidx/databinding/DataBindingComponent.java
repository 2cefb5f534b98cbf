package androidx.databinding;

/**
 * What the data binding compiler generates for an app without binding adapters of its own: an
 * empty component, which the bindings pass on to ViewDataBinding.
 */
public interface DataBindingComponent {
}
