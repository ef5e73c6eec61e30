/*
 * The same mutable particle fields as the guide variant: position, speed, scale, rotation, alpha
 * and color index.
 */
package unnamed;

public class SteamyParticle {
	    public float alpha;
	    public int colorIndex;
	    public float scale;
	    public float speedX;
	    public float speedY;
	    public float x;
	    public float y;
	    public float rotation;
}
