/*
 * Stand-in for com.garritec.BuildConfig, which the Android build generates for the app module;
 * the Maven build has no such step. Only DEBUG is read (to log web console messages).
 */
package com.garritec;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
