/*
 * Holds one fill colour string and one stroke colour string, stored exactly as given.
 */
package unnamed;

public class ColorPair {
    public String fillColor;
    public String strokeColor;
    
    public ColorPair(String fill, String stroke) {
        this.fillColor = fill;
        this.strokeColor = stroke;
    }
}
