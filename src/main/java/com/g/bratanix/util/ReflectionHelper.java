package com.g.bratanix.util;

import android.os.IBinder;
import android.os.Parcel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches system services' binder interfaces by reflection.
 */
public final class ReflectionHelper {

    public static IBinder getService(String name) throws Exception {
        Class<?> serviceManager = Class.forName("android.os.ServiceManager");
        return (IBinder) serviceManager.getMethod("getService", String.class).invoke(null, name);
    }

    /** Stub.asInterface(binder) of the named Stub class. */
    public static Object getStubInterface(IBinder binder, String stubClassName) throws Exception {
        Class<?> stub = Class.forName(stubClassName);
        return stub.getMethod("asInterface", IBinder.class).invoke(null, binder);
    }

    public static Object invokeMethod(Object target, String name, Object... args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Calls a binder method that takes String arguments and returns a String, by its transaction code. */
    public static String invokeBinderMethod(IBinder binder, Object proxy, String name, Object... args) throws Exception {
        Class<?> stub = proxy.getClass().getEnclosingClass();
        Field code = stub.getDeclaredField("TRANSACTION_" + name);
        code.setAccessible(true);
        Field descriptor = stub.getDeclaredField("DESCRIPTOR");
        descriptor.setAccessible(true);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken((String) descriptor.get(null));
            for (Object arg : args) {
                data.writeString(String.valueOf(arg));
            }
            binder.transact(code.getInt(null), data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
