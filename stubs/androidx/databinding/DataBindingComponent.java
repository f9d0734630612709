// Stand-in for the data-binding runtime (androidx.databinding.DataBindingComponent): the component that
// bindings may take their adapters from. The app's generated bindings use none, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
