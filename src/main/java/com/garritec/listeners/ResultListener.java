/*
 * Callback with a required success handler and a failure handler that does nothing unless
 * overridden.
 */
package com.garritec.listeners;

public interface ResultListener {
    void onSuccess(Object object);

    default void onFail(Object object) {
    }
}
