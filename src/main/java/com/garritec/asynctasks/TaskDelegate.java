package com.garritec.asynctasks;

/**
 * Receives the result of a background task once it has finished.
 */
public interface TaskDelegate {
    void taskComplete(Object result);
}
