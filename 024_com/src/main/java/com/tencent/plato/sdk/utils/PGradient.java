/*
 * Turns a CSS-style linear-gradient(...) string into a direction code plus colors, and later
 * builds an Android LinearGradient for a box of a given size. parser uses isGradient to check the
 * outer form, reads an optional leading direction, then collects each color with its optional
 * position; it returns null unless at least one color was recognized. createGradient maps the
 * stored direction to start and end points inside width by height and passes the colors on.
 */
package com.tencent.plato.sdk.utils;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import java.util.ArrayList;

public class PGradient {
    private static final String PREFIX = "linear-gradient(";

    /**
     * Kept parallel to colors, one entry per color, null where no position followed it.
     */
    private ArrayList<Dimension> positions;
    private ArrayList<Integer> colors;
    private int degree;

    /**
     * Corner codes are negative, so none of them equals a side angle (0, 90, 180 or 270) that
     * shares the switch in createGradient.
     */
    private static final int TOP_LEFT = -400;
    private static final int BOTTOM_LEFT = -300;
    private static final int BOTTOM_RIGHT = -200;
    private static final int TOP_RIGHT = -100;

    private static final int TOP = 0;
    private static final int RIGHT = 90;
    private static final int BOTTOM = 180;
    private static final int LEFT = 270;

    /**
     * The line runs from the side or corner opposite the named direction to the named one.
     * Example: RIGHT with width 100 and height 40 gives (0, 20) to (100, 20); TOP_LEFT gives (100,
     * 40) to (0, 0).
     */
    public LinearGradient createGradient(float width, float height) {

        int[] arrColors = new int[this.colors.size()];
        for (int i = 0; i < this.colors.size(); i++) {
            arrColors[i] = this.colors.get(i);
        }
        // LinearGradient's array constructor needs at least two colors, so a single color is
        // doubled into a solid fill.
        if (arrColors.length == 1) {
            arrColors = new int[]{arrColors[0], arrColors[0]};
        }

        float x0 = 0, y0 = 0, x1 = 0, y1 = 0;
        switch (this.degree) {
            case TOP_LEFT: {
                x0 = width;
                y0 = height;
                x1 = 0;
                y1 = 0;
                break;
            }
            case TOP_RIGHT: {
                x0 = 0;
                y0 = height;
                x1 = width;
                y1 = 0;
                break;
            }
            case BOTTOM_RIGHT: {
                x0 = 0;
                y0 = 0;
                x1 = width;
                y1 = height;
                break;
            }
            case BOTTOM_LEFT: {
                x0 = width;
                y0 = 0;
                x1 = 0;
                y1 = height;
                break;
            }
            case LEFT: {
                x0 = width;
                y0 = height / 2;
                x1 = 0;
                y1 = height / 2;
                break;
            }
            case BOTTOM: {
                x0 = width / 2;
                y0 = 0;
                x1 = width / 2;
                y1 = height;
                break;
            }
            case RIGHT: {
                x0 = 0;
                y0 = height / 2;
                x1 = width;
                y1 = height / 2;
                break;
            }
            case TOP: {
                x0 = width / 2;
                y0 = height;
                x1 = width / 2;
                y1 = 0;
                break;
            }
        }
        // Null positions spread the colors evenly along the line; CLAMP repeats the end colors
        // beyond it.
        LinearGradient ret = new LinearGradient(x0, y0, x1, y1, arrColors, null, Shader.TileMode.CLAMP);
        return ret;
    }

    /**
     * Example: 'linear-gradient(to right, rgb(0, 0, 0), blue 50%)' gives degree RIGHT and, if
     * ColorUtils accepts both colors, positions [null, 50%].
     */
    public static PGradient parser(String val) {
        PGradient gradient = null;
        if (!isGradient(val))
            return gradient;
        // split on commas that are not part of a numeric color argument list
        String[] params = val.substring(PREFIX.length(), val.length()-1).split(",(?![^()]*\\))\\s*");
        int degree = BOTTOM;
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<Dimension> positions = new ArrayList<>();
        for (int i=0; i<params.length; i++) {
            String param = params[i].trim();
            // Only the first parameter may be a direction; if it is neither a keyword nor an angle
            // it is read as a color stop.
            if (i == 0) {
                if ("to top".equals(param)) {
                    degree = TOP;
                } else if ("to right".equals(param)) {
                    degree = RIGHT;
                } else if ("to bottom".equals(param)) {
                    degree = BOTTOM;
                } else if ("to left".equals(param)) {
                    degree = LEFT;
                } else if ("to top right".equals(param)) {
                    degree = TOP_RIGHT;
                } else if ("to bottom right".equals(param)) {
                    degree = BOTTOM_RIGHT;
                } else if ("to bottom left".equals(param)) {
                    degree = BOTTOM_LEFT;
                } else if ("to top left".equals(param)) {
                    degree = TOP_LEFT;
                } else if (param.endsWith("deg")) {
                    try {
                        degree = Integer.parseInt(param.substring(0, param.length()-3));
                    } catch (NumberFormatException e) { }
                } else {
                    // Splits on whitespace not preceded by a comma, so 'rgb(0, 0, 0) 50%' gives
                    // ['rgb(0, 0, 0)', '50%'].
                    String[] parts = param.split("(?<!,)\\s+");
                    if (ColorUtils.isColor(parts[0])) {
                        colors.add(ColorUtils.parseColor(parts[0]));
                        if (parts.length > 1 && Dimension.isDimension(parts[1])) {
                            positions.add(Dimension.parse(parts[1]));
                        } else {
                            positions.add(null);
                        }
                    }
                }
            } else {
                // A parameter whose first word is not a color adds to neither list, which keeps
                // colors and positions the same length.
                String[] parts = param.split("(?<!,)\\s+");
                if (ColorUtils.isColor(parts[0])) {
                    colors.add(ColorUtils.parseColor(parts[0]));
                    if (parts.length > 1 && Dimension.isDimension(parts[1])) {
                        positions.add(Dimension.parse(parts[1]));
                    } else {
                        positions.add(null);
                    }
                }
            }
        }
        if (colors.size() > 0) {
            gradient = new PGradient();
            gradient.degree = degree;
            gradient.colors = colors;
            gradient.positions = positions;
        }
        return gradient;
    }

    public static boolean isGradient(String val) {
        return val.startsWith(PREFIX) && val.endsWith(")");
    }
}
