/*
 * Pairs a Status with optional data and an int code, and turns the code into a message once, at
 * construction, through ErrorCode. The three factories choose the status: success and loading use
 * the code of ErrorCode.NONE_ERROR, while error takes the caller's code.
 */
package com.aldanix.hjs.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.aldanix.hjs.common.ErrorCode;

/**
 * A generic class that holds a value with its loading status.
 * @param <T>
 */
public class Resource<T> {

    @NonNull
    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final String message;

    public final int code;

    /**
     * All fields are final, so changing the status, data or code means building a new Resource.
     */
    public Resource(@NonNull Status status, @Nullable T data, @Nullable int code) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = ErrorCode.fromCode(code).getMessage();
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, ErrorCode.NONE_ERROR.getCode());
    }

    public static <T> Resource<T> error(int code, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, code);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, ErrorCode.NONE_ERROR.getCode());
    }

    /**
     * equals and hashCode compare status, message and data but not code, so two errors whose codes
     * map to the same message count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Resource<?> resource = (Resource<?>) o;

        if (status != resource.status) return false;
        if (message != null ? !message.equals(resource.message) : resource.message != null)
            return false;
        return data != null ? data.equals(resource.data) : resource.data == null;

    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    /**
     * The text form shows status, message and data, and leaves out code.
     */
    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
