package app.player.controls;

/**
 * Told when a swipe on the player ends (PlayerGestureListener does the swipe itself).
 */
public interface SwipeListener {
    void onSwipeEnd();
}
