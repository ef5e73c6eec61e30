/*
 * Optional icon settings, in pixels, that buildContent puts left of the bubble text.
 */
package unnamed;

public class BubbleStyle {
    
    public int iconRes;
    public int iconWidth;
    public int iconHeight;
    public int iconPadding;
    
}
