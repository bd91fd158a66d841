package com.midatec.files_sdcard.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import app.scan.StorageAccessActivity
import com.midatec.files_sdcard.R

/**
 * Shows the picture in extra "filepath".
 */
class ImageViewerActivity : StorageAccessActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_viewer)
        val path = intent.getStringExtra("filepath") ?: ""
        findViewById<ImageView>(R.id.imageView).setImageBitmap(BitmapFactory.decodeFile(path))
    }
}
