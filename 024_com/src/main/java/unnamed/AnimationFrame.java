/*
 * Plain record describing one animation frame: its position in a sequence, its image path and its
 * pixel size.
 */
package unnamed;

public class AnimationFrame
{
  public int height;
  public int index;
  public String path;
  public int width;
}
