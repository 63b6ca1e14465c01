// Stand-in for the data binding runtime (com.android.databinding:library), which is not served:
// the project's layouts use no binding adapters, so the component has no members.
package android.databinding;

public interface DataBindingComponent {
}
