package com.midatec.files_sdcard.activity;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * MyApplication for Robolectric (robolectric.properties names it): every test starts a new
 * application in the same JVM, so Picasso's process-wide instance is cleared before the app sets
 * its own.
 */
public class TestApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
