/*
 * Binder interface for controlling a video ad. It covers starting, stopping and muting playback,
 * and queries for aspect ratio, current time, duration, playback state and control options. It
 * also lets a VideoLifecycleProxy callback be set and read back.
 */
package app.ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface VideoAdController extends IInterface {
   float getAspectRatio() throws RemoteException;

   float getCurrentTime() throws RemoteException;

   float getDuration() throws RemoteException;

   VideoLifecycleProxy getContent();

   int getPlaybackState() throws RemoteException;

   boolean hasVideoContent() throws RemoteException;

   boolean isCustomControlsEnabled() throws RemoteException;

   boolean isMuted() throws RemoteException;

   void refresh() throws RemoteException;

   void setCallback(VideoLifecycleProxy proxy);

   void setMuted(boolean muted) throws RemoteException;

   void start() throws RemoteException;

   void stop() throws RemoteException;
}
