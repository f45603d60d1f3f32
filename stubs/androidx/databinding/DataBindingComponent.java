// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime): the binding adapters' holder, empty here.
package androidx.databinding;

/** Handed to the bindings as they are made; the app declares no instance binding adapters. */
public interface DataBindingComponent {
}
