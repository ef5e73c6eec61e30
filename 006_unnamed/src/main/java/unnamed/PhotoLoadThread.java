/*
 * Loads one photo of a ProfileBackgroundWall off the calling thread and then lets the wall go on
 * with its download queue.
 */
package unnamed;

import com.tencent.mobileqq.widget.ProfileBackgroundWall;

class PhotoLoadThread
  extends Thread
{
  final ProfileWallHandler handler;
  final ProfileBackgroundWall.PhotoState photoState;
  
  PhotoLoadThread(ProfileWallHandler paramProfileWallHandler, ProfileBackgroundWall.PhotoState paramPhotoState)
  {
    this.handler = paramProfileWallHandler;
    this.photoState = paramPhotoState;
  }
  
  public void run()
  {
    this.handler.wall.loadPhoto(this.photoState);
    // Runs after the load so that the next queued photo is handled once this one is done.
    this.handler.wall.processDownloadQueue();
  }
}
