/*
 * Clears the animation on the viewer's animated image view and sets a fixed drawable resource; it
 * runs as a Runnable for a DefaultImageAnimationListener.
 */
package unnamed;

import com.syteria.preview.QzonePictureViewer;

class SetDefaultImageTask
  implements Runnable
{
  final DefaultImageAnimationListener listener;

  SetDefaultImageTask(DefaultImageAnimationListener paramListener)
  {
    this.listener = paramListener;
  }

  @Override
  public void run()
  {
    QzonePictureViewer.getAnimatedImageView(this.listener.viewer).clearAnimation();
    QzonePictureViewer.getAnimatedImageView(this.listener.viewer).setImageResource(2130839921);
  }
}
