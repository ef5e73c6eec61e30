package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * One petal of a petal burst (SanHuaView, ScanfuSuahuaView): its picture, a random direction
 * (left-down or right-up), speeds in px/s and a fixed rotation; the views move position.
 */
public class Petal
{
  public Bitmap bitmap;
  public int width;
  public int height;
  /** Below 0 the petal flies left and falls; otherwise it flies right and rises first. */
  public double direction;
  public float speedX;
  public float speedY;
  public float rotation;
  public float[] position = new float[2];

  /** A petal of bitmap at (centerX, centerY), with speeds of up to 300 dp/s across and 500 dp/s up or down. */
  public static Petal create(Bitmap bitmap, float centerX, float centerY, Resources resources)
  {
    Petal petal = new Petal();
    petal.bitmap = bitmap;
    petal.width = bitmap == null ? 0 : bitmap.getWidth();
    petal.height = bitmap == null ? 0 : bitmap.getHeight();
    petal.direction = Math.random() - 0.5D;
    petal.speedX = DensityUtils.dp2px((float)(Math.random() * 300.0D), resources);
    petal.speedY = DensityUtils.dp2px((float)(Math.random() * 500.0D), resources);
    petal.rotation = (float)(Math.random() * 360.0D);
    petal.position[0] = centerX;
    petal.position[1] = centerY;
    return petal;
  }
}
