/*
 * Tests what a tap on a row's icon does on the main screen and covers the screens it opens. A
 * picture goes to the image viewer, and video and audio go to VideoPlayerActivity. A folder opens
 * in place, and any other file goes to another app through a content Uri. openPlayer runs the
 * decoder through ShadowVideoView: it sets a 150 s duration and calls the prepared listener, which
 * starts playback and fills the time labels. Further tests cover the player's controls, edge
 * swipes for brightness and volume, embedded-art decoding and duration formatting.
 */
package com.midatec.files_sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Phone.settle;
import static testsupport.Phone.write;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;


import com.midatec.files_sdcard.R;
import com.midatec.videoplayer.VideoPlayerView;
import com.squareup.picasso.Request;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.folder.EmbeddedArtRequestHandler;
import app.utils.MiscUtils;
import testsupport.MainScreen;
import testsupport.Phone;

/** Tapping a row's icon on the main screen: image viewer, media player, other apps. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    File phone;

    @Before
    public void grantStorage() throws IOException {
        phone = temp.newFolder("phone");
        // The picture is 20 x 10, so the viewer's scaled height should be half its width.
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        new File(phone, "DCIM").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(phone, "a.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the names and paths of these files matter. The video decoder and the metadata come
        // from Robolectric shadows.
        write(new File(phone, "clip.mp4"), 2000);
        write(new File(phone, "song.mp3"), 2000);
        write(new File(phone, "notes.txt"), 10);
        Phone.storage(phone);
    }

    ScanningActivity main;

    /** Opens the main screen, taps the icon of the row titled name and returns what it started. */
    Intent tapIcon(String name) throws InterruptedException {
        // main is kept so the folder test can read the breadcrumb. getNextStartedActivity gives
        // null when the tap started nothing.
        main = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        settle();
        MainScreen.row(main, name).findViewById(R.id.iconImg).performClick();
        settle();
        return shadowOf(main).getNextStartedActivity();
    }

    VideoPlayerActivity openPlayer(String name) throws InterruptedException {
        Intent intent = tapIcon(name);
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The player gets the file through the video_path extra, and the check below confirms the
        // VideoView received the same path.
        assertEquals(new File(phone, name).getPath(), intent.getStringExtra("video_path"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VideoView video = player.binding.playerView.binding.player;
        ShadowVideoView decoder = shadowOf(video);
        assertEquals(intent.getStringExtra("video_path"), decoder.getVideoPath());
        // 150000 ms is the 02:30 full-time label. The prepared listener is called directly with a
        // null player because Robolectric has no real decoder.
        decoder.setDuration(150000);
        decoder.getOnPreparedListener().onPrepared(null);
        settle();
        return player;
    }

    static void touch(View view, int action, float x, float y) {
        // Builds a one-pointer event at (x, y) with the same down and event times and no meta
        // state, dispatches it, then recycles it back to the event pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void photoIconShowsThePictureInTheImageViewer() throws Exception {
        Intent intent = tapIcon("a.png");
        assertEquals(new File(phone, "a.png").getPath(), intent.getStringExtra("filepath"));
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        settle();
        ImageView image = viewer.findViewById(R.id.imageView);
        // the 20 x 10 picture, scaled to the screen's width
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(image.getWidth(), shown.getWidth());
        // For example, a 320-wide view shows a 320 x 160 bitmap.
        assertEquals(image.getWidth() / 2, shown.getHeight());
    }

    @Test
    public void folderIconOpensTheFolder() throws Exception {
        // A folder opens inside the main screen, so no activity starts and the breadcrumb shows
        // the folder's name.
        assertEquals(null, tapIcon("DCIM"));
        assertEquals("DCIM", main.binding.breadCrumb.breadCrumbTitle.getText().toString());
    }

    @Test
    public void videoIconPlaysAndTheControlsWork() throws Exception {
        VideoPlayerActivity player = openPlayer("clip.mp4");
        VideoPlayerView view = player.binding.playerView;
        VideoView video = view.binding.player;
        assertTrue(video.isPlaying());
        assertEquals(View.VISIBLE, view.binding.mediaControls.getVisibility());
        // Right after prepare, the full time reads 02:30 (150000 ms) and playback sits at 00:00.
        assertEquals("02:30", view.binding.fullTime.getText().toString());
        assertEquals("00:00", view.binding.currentTime.getText().toString());

        view.binding.playButton.performClick();
        assertFalse(video.isPlaying());
        view.binding.playButton.performClick();
        assertTrue(video.isPlaying());
        // Forward moves the position from 00:00 to 00:10 and backward returns it to 00:00. Idling
        // the looper lets the label refresh.
        view.binding.forwardButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:10", view.binding.currentTime.getText().toString());
        view.binding.backwardButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00", view.binding.currentTime.getText().toString());
        // Seek-bar progress 500 lands at 75000 ms, half of 150000, and shows as 01:15.
        shadowOf(view.binding.playerSeekBar).getOnSeekBarChangeListener().onProgressChanged(view.binding.playerSeekBar, 500, true);
        assertEquals(75000, video.getCurrentPosition());
        assertEquals("01:15", view.binding.currentTime.getText().toString());

        // Hidden 5 s after the last press; a tap brings the controls back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        // 4.9 s after the last press the controls still show. One more second passes the 5 s mark
        // and they hide.
        assertEquals(View.VISIBLE, view.binding.mediaControls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, view.binding.mediaControls.getVisibility());
        // A down and an up at the same point act as a tap on the surface.
        touch(view.binding.root, MotionEvent.ACTION_DOWN, 160, 200);
        touch(view.binding.root, MotionEvent.ACTION_UP, 160, 200);
        settle();
        assertEquals(View.VISIBLE, view.binding.mediaControls.getVisibility());

        // Locking makes the bottom controls INVISIBLE, which keeps their space, and a second tap
        // shows them again.
        view.binding.lockIcon.performClick();
        assertTrue(view.isLocked);
        assertEquals(View.INVISIBLE, view.binding.bottomControls.getVisibility());
        view.binding.lockIcon.performClick();
        assertEquals(View.VISIBLE, view.binding.bottomControls.getVisibility());
        // The rotation icon requests landscape, and the back icon finishes the player.
        view.binding.screenRotationIcon.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        view.binding.backIcon.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void edgeSwipesSetBrightnessAndVolumeAndShowTheirCards() throws Exception {
        VideoPlayerActivity player = openPlayer("clip.mp4");
        View surface = player.binding.playerView.binding.root;
        int width = player.getResources().getDisplayMetrics().widthPixels;
        AudioManager audio = player.getSystemService(AudioManager.class);
        // Volume starts at 7 so that one swipe step can be checked as 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);

        // x = 3 is the left edge, which drives brightness, and width - 3 is the right edge, which
        // drives volume. The finger moves up 100 px in two 50 px steps.
        touch(surface, MotionEvent.ACTION_DOWN, 3, 300);
        touch(surface, MotionEvent.ACTION_MOVE, 3, 250);
        touch(surface, MotionEvent.ACTION_MOVE, 3, 200);
        assertEquals(View.VISIBLE, player.binding.brightnessCard.getVisibility());
        // Brightness ends at 16 on a 30-step scale. 16 / 30 is about 0.533, which shows as 53% and
        // is written to the window's screenBrightness.
        assertEquals("53%", player.binding.brightnessText.getText().toString());
        assertEquals(16f / 30, player.getWindow().getAttributes().screenBrightness, 0.001);
        touch(surface, MotionEvent.ACTION_UP, 3, 200);
        // The card hides as soon as the finger lifts.
        assertEquals(View.GONE, player.binding.brightnessCard.getVisibility());

        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A 50 px move down on the right edge lowers the volume one step, from 7 to 6. The label
        // is 6 of the stream maximum, truncated; a maximum of 15, for example, gives 40%.
        touch(surface, MotionEvent.ACTION_DOWN, width - 3, 200);
        touch(surface, MotionEvent.ACTION_MOVE, width - 3, 250);
        assertEquals(View.VISIBLE, player.binding.volumeCard.getVisibility());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals((int) (6 * 100f / max) + "%", player.binding.volumeText.getText().toString());
        touch(surface, MotionEvent.ACTION_UP, width - 3, 250);
        assertEquals(View.GONE, player.binding.volumeCard.getVisibility());
    }

    @Test
    public void swipesStopAtTheEndsAndALockedPlayerIgnoresThem() throws Exception {
        VideoPlayerActivity player = openPlayer("clip.mp4");
        View surface = player.binding.playerView.binding.root;
        // 30 is the top of the brightness scale, so an upward swipe keeps the level at 30 and
        // shows 100%.
        player.brightnessLevel = 30f;
        touch(surface, MotionEvent.ACTION_DOWN, 3, 300);
        touch(surface, MotionEvent.ACTION_MOVE, 3, 250);
        assertEquals("100%", player.binding.brightnessText.getText().toString());
        assertEquals(30f, player.brightnessLevel, 0f);
        touch(surface, MotionEvent.ACTION_UP, 3, 250);

        // Once locked, swipes leave the card hidden and the level unchanged.
        player.binding.playerView.binding.lockIcon.performClick();
        touch(surface, MotionEvent.ACTION_DOWN, 3, 300);
        touch(surface, MotionEvent.ACTION_MOVE, 3, 200);
        assertEquals(View.GONE, player.binding.brightnessCard.getVisibility());
        assertEquals(30f, player.brightnessLevel, 0f);
    }

    @Test
    public void audioIconPlaysWithArtAndItsTitleAlbumArtistLine() throws Exception {
        String path = new File(phone, "song.mp3").getPath();
        // Only title and artist are registered. With no album, the line reads title, "unknown",
        // then artist.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, "Song");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Singer");
        VideoPlayerActivity player = openPlayer("song.mp3");
        VideoPlayerView view = player.binding.playerView;
        // The art and the name line appear only after later work runs, so this settles up to 20
        // times until the name shows.
        for (int i = 0; i < 20 && view.binding.audioName.getVisibility() != View.VISIBLE; i++) {
            settle();
        }
        assertTrue(view.binding.player.isPlaying());
        assertEquals(View.VISIBLE, view.binding.audioIcon.getVisibility());
        assertNotNull(view.binding.audioIcon.getDrawable());
        assertEquals("Song, unknown, Singer", view.binding.audioName.getText().toString());
        // Audio keeps its controls on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // 6 s is past the 5 s at which video hides its controls.
        assertEquals(View.VISIBLE, view.binding.mediaControls.getVisibility());
    }

    /** Robolectric's retriever has no embedded art: this one gives the test's. */
    @Implements(MediaMetadataRetriever.class)
    public static class RetrieverWithArt extends ShadowMediaMetadataRetriever {
        /**
         * Static because Robolectric creates the shadow instance itself. The test fills it in
         * before decoding.
         */
        static byte[] art;

        @Implementation
        protected byte[] getEmbeddedPicture() {
            return art;
        }
    }

    @Test
    @Config(shadows = RetrieverWithArt.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void embeddedArtIsDecodedSampledDownToTheTargetSize() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 400 x 400 PNG asked for at 100 x 100 comes back 100 wide: 400 sampled down by a factor
        // of 4.
        Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        RetrieverWithArt.art = png.toByteArray();
        String path = new File(phone, "song.mp3").getPath();
        // The request carries the 100 x 100 target that decodeEmbeddedArt is checked against.
        Request request = new Request.Builder(Uri.parse("byte:" + path)).resize(100, 100).build();
        assertEquals(100, EmbeddedArtRequestHandler.decodeEmbeddedArt(path, request).getWidth());
    }

    @Test
    public void otherFilesOpenInAnotherAppThroughTheFileProvider() throws Exception {
        // The file goes out as a content Uri under the app's authority with read permission
        // granted, and with the text/plain type that matches the .txt extension.
        Intent intent = tapIcon("notes.txt");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.midatec.files_sdcard", intent.getData().getAuthority());
        assertTrue(intent.getData().getPath(), intent.getData().getPath().endsWith("/notes.txt"));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void otherFilesWithoutAnAppSayNoHandler() throws Exception {
        // With no app to handle the file, nothing starts and a toast explains why.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(null, tapIcon("notes.txt"));
        assertEquals("No handler for this type of file.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void durationsShowMinutesAndHoursOnlyWhenReached() {
        // 65000 ms is 1 min 5 s, which prints as 01:05 with no hour field. 3725000 ms is 1 h 2 min
        // 5 s, which adds the hour: 1:02:05.
        assertEquals("01:05", MiscUtils.formatDuration(65000));
        assertEquals("1:02:05", MiscUtils.formatDuration(3725000));
    }
}
