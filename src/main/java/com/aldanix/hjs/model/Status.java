package com.aldanix.hjs.model;

/**
 * Status of a resource that is provided to the UI.
 */
public enum Status {
    /**
     * These are the three states a Resource can carry to the UI.
     */
    SUCCESS,
    ERROR,
    LOADING
}
