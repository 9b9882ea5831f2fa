// Stand-in for Android Architecture Components' LifecycleOwner (android.arch.lifecycle), which can't be had
// here: marks the activities LiveData may be observed from (the AppCompatActivity stand-in).
package android.arch.lifecycle;

public interface LifecycleOwner {
}
