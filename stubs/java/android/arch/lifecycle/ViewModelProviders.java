// Stand-in for Android Architecture Components' ViewModelProviders (android.arch.lifecycle), which can't be
// had here: one ViewModel store per activity.
package android.arch.lifecycle;

import android.support.v4.app.FragmentActivity;

import java.util.HashMap;
import java.util.WeakHashMap;

public class ViewModelProviders {
    private static final WeakHashMap<FragmentActivity, HashMap<String, ViewModel>> stores = new WeakHashMap<>();

    public static ViewModelProvider of(FragmentActivity activity) {
        HashMap<String, ViewModel> store = stores.get(activity);
        if (store == null) {
            store = new HashMap<>();
            stores.put(activity, store);
        }
        return new ViewModelProvider(store, activity.getApplication());
    }
}
