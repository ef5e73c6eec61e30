/*
 * Static style presets: five size levels and six fill-and-stroke colour pairs, the pairs held in a
 * resizable ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextColors
{
    public static final int[] SIZE_LEVELS = {1, 2, 3, 4, 5};
    public static final List<ColorPair> COLOR_PRESETS = new ArrayList<>(Arrays.asList(
            new ColorPair("#ffffff", "#000000"),
            new ColorPair("#000000", "#ffffff"),
            new ColorPair("#ff596a", "#ffffff"),
            new ColorPair("#ffcc00", "#b96300"),
            new ColorPair("#64ecde", "#1d70c0"),
            new ColorPair("#8173ff", "#ffffff")
    ));
}
