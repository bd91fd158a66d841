package com.midatec.files_sdcard.activity

import android.content.Context
import android.os.StrictMode
import com.squareup.picasso.Picasso
import appbase.BaseApplication
import utils.AppIconRequestHandler
import utils.MP3RequestHandler
import utils.VideoRequestHandler
import helpers.AdsHelper
import helpers.AnalyticsHelper

class MyApplication : BaseApplication() {
    companion object {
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
        // instance is lateinit, so reading appContext before this line throws
        // UninitializedPropertyAccessException.
        instance = this
        AdsHelper.init()

        // init picasso
        val builder = Picasso.Builder(applicationContext)
        builder.addRequestHandler(MP3RequestHandler())
        builder.addRequestHandler(AppIconRequestHandler(this))
        builder.addRequestHandler(VideoRequestHandler(this))

        // Request handlers must be added before build(); the built instance keeps this handler
        // set.
        picassoInstance = builder.build()

        // Replaces the VM policy with one that has no checks enabled.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
    }
}
