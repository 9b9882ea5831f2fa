// Stand-in for Android Architecture Components' ViewModelProvider (android.arch.lifecycle), which can't be
// had here: returns the activity's one instance of a ViewModel class, made on first request.
package android.arch.lifecycle;

import java.util.HashMap;

public class ViewModelProvider {
    private final HashMap<String, ViewModel> store;
    private final android.app.Application application;

    ViewModelProvider(HashMap<String, ViewModel> store, android.app.Application application) {
        this.store = store;
        this.application = application;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        ViewModel model = store.get(modelClass.getName());
        if (model == null) {
            try {
                if (AndroidViewModel.class.isAssignableFrom(modelClass))
                    model = modelClass.getConstructor(android.app.Application.class).newInstance(application);
                else
                    model = modelClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            store.put(modelClass.getName(), model);
        }
        return modelClass.cast(model);
    }
}
