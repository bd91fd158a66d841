/*
 * Application class that runs once per process start. It sets up analytics and ads, publishes
 * itself through a static instance, and builds one Picasso loader with three extra request
 * handlers. That loader is installed as Picasso's process-wide singleton.
 */
package com.midatec.files_sdcard.activity

import android.content.Context
import android.os.StrictMode
import com.squareup.picasso.Picasso
import appbase.BaseApplication
import app.folder.AppIconRequestHandler
import app.folder.EmbeddedArtRequestHandler
import app.folder.VideoThumbnailHandler
import app.ads.AdManager
import helpers.AnalyticsHelper

open class MyApplication : BaseApplication() {
    companion object {
        /**
         * Assigned in onCreate. Reading it, or appContext, before then throws, as with any unset
         * lateinit property.
         */
        lateinit var instance: MyApplication
            private set
        val appContext: Context get() = instance.applicationContext

        fun shouldShowAds(): Boolean {
            return false
        }
    }

    lateinit var picassoInstance: Picasso

    override fun onCreate() {
        super.onCreate()
        AnalyticsHelper.setup(0)
        instance = this
        AdManager.init()

        // init picasso
        val builder = Picasso.Builder(applicationContext)
        builder.addRequestHandler(EmbeddedArtRequestHandler())
        builder.addRequestHandler(AppIconRequestHandler(this))
        builder.addRequestHandler(VideoThumbnailHandler(this))

        // Request handlers must be added before build(); the built instance keeps this handler
        // set, and Picasso.get() hands it out.
        picassoInstance = builder.build()
        // Picasso throws if a singleton is already set, so this must run only once and before any
        // Picasso.get() call creates a default instance.
        Picasso.setSingletonInstance(picassoInstance)

        // Builds a VM policy with no detections enabled, and it replaces any VM policy set
        // earlier.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
    }
}
