// Stand-in for Android Architecture Components' Observer (android.arch.lifecycle), which can't be had here.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
