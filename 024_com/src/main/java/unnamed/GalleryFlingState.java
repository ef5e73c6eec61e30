/*
 * Plain holder of a fling's velocity, distance and duration; the public constructor ignores its
 * argument.
 */
package unnamed;

public class GalleryFlingState
{
    public float velocity;
    public int distance;
    public int duration;

    private GalleryFlingState()
    {
    }

    public GalleryFlingState(GalleryResetTask marker)
    {
        this();
    }
}
