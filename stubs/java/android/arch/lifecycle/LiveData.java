// Stand-in for Android Architecture Components' LiveData (android.arch.lifecycle), which can't be had here:
// holds a value and hands each new value to its observers on the main thread; an observer whose owner
// activity is destroyed is dropped.
package android.arch.lifecycle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public abstract class LiveData<T> {
    private final ArrayList<LifecycleOwner> owners = new ArrayList<>();
    private final ArrayList<Observer<? super T>> observers = new ArrayList<>();
    private T value;
    private boolean set;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        owners.add(owner);
        observers.add(observer);
        if (set && isAlive(owner))
            observer.onChanged(value);
    }

    public T getValue() {
        return value;
    }

    protected void setValue(T value) {
        this.value = value;
        this.set = true;
        for (int i = 0; i < observers.size(); i++) {
            if (!isAlive(owners.get(i))) {
                owners.remove(i);
                observers.remove(i--);
                continue;
            }
            observers.get(i).onChanged(value);
        }
    }

    protected void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    private static boolean isAlive(LifecycleOwner owner) {
        return !(owner instanceof Activity) || !((Activity) owner).isDestroyed();
    }
}
