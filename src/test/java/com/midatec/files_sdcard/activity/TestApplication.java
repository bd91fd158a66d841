package com.midatec.files_sdcard.activity;

import com.squareup.picasso.Picasso;

import ads.util.AdUtils;

import java.lang.reflect.Field;

/**
 * MyApplication for Robolectric (robolectric.properties names it): every test starts a new
 * application in the same JVM, so the process-wide Picasso instance and cached preferences are
 * cleared before the app starts.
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
        AdUtils.sharedPreferences = null;
        super.onCreate();
    }
}
