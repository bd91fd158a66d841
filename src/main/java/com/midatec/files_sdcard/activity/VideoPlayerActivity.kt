package com.midatec.files_sdcard.activity

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.webkit.MimeTypeMap
import app.folder.BitmapTarget
import app.scan.AudioIconCallback
import app.scan.StorageAccessActivity
import app.scan.VideoPlayerAction
import app.scan.VideoWindowCallback
import com.midatec.files_sdcard.databinding.ActivityBinding
import callbacks.SwipeHandler
import com.squareup.picasso.Picasso
import java.io.File

/**
 * Plays the file in extra "video_path" in a VideoPlayerView. An audio file also shows its embedded
 * art (or the audio placeholder) and its "title, album, artist" line.
 */
class VideoPlayerActivity : StorageAccessActivity() {

    lateinit var binding: ActivityBinding

    // Brightness on a 0..30 scale, changed by swipes at the left edge; 15 is half.
    @JvmField var brightnessLevel = 15f
    @JvmField var audioManager: AudioManager? = null

    // Picasso holds its targets weakly, so the art target is kept here.
    var artTarget: BitmapTarget? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val path = intent.getStringExtra("video_path") ?: ""
        val playerView = binding.playerView
        playerView.videoCallback = VideoPlayerAction(this, 0)
        playerView.rotateCallback = VideoPlayerAction(this, 1)
        playerView.visibilityListener = VideoWindowCallback(0, this)
        playerView.setSwipeListener(SwipeHandler(this))
        // One file is opened at a time, so there is no next or previous one.
        playerView.setEnableNext(false)
        playerView.setEnablePrevious(false)
        playerView.setVideo(path)

        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(path).extension)
        if (mimeType != null && mimeType.startsWith("audio/")) {
            val target = BitmapTarget(AudioIconCallback(this, path))
            artTarget = target
            Picasso.get().load("byte:$path").into(target)
        }
    }

    fun closePlayer() {
        binding.playerView.binding.player.stopPlayback()
        finish()
    }
}
