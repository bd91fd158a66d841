package com.midatec.files_sdcard.activity

import android.os.Bundle
import android.widget.ImageView
import app.scan.StorageAccessActivity
import com.midatec.files_sdcard.R
import com.squareup.picasso.Picasso
import java.io.File

/**
 * Shows the picture in extra "filepath".
 */
class ImageViewerActivity : StorageAccessActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_viewer)
        val path = intent.getStringExtra("filepath") ?: ""
        // Picasso scales the picture down to the screen, so large photos fit in memory.
        Picasso.get().load(File(path)).fit().centerInside().into(findViewById<ImageView>(R.id.imageView))
    }
}
