// Stand-in for Android Architecture Components' ViewModel (android.arch.lifecycle), which can't be had here.
package android.arch.lifecycle;

public abstract class ViewModel {
}
