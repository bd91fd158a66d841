package com.midatec.files_sdcard;

/**
 * The app's build flags (an Android build generates this class; here it is written once).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
