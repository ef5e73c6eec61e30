/*
 * Mutable record tied to one WatermarkShow that holds mode, x, y, index and text, starting at
 * zeros and null.
 */
package unnamed;

import com.tencent.watermark.WatermarkShow;

public class WatermarkState {
    final WatermarkShow owner;
    public int mode, x, y, index;
    public String text;

    WatermarkState(WatermarkShow owner) {
        this.owner = owner;
        mode = 0;
        x = 0;
        y = 0;
        index = 0;
        text = null;
    }
}
