// Stand-in for the support library's AppCompatActivity (android.support.v7.app), which support-v4 r7 lacks:
// a FragmentActivity (r7) that is also a LifecycleOwner for the arch LiveData stand-in.
package android.support.v7.app;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity implements LifecycleOwner {
}
