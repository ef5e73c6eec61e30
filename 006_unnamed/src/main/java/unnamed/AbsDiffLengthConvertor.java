/*
 * Measures a range as one unit per char, ignoring the text itself, so length and offset both equal
 * the distance between start and end in either order.
 */
package unnamed;

import com.syteria.component.widget.ExtendEditText;

/**
 * 长度与偏移量都取 start 与 end 之差的绝对值
 */
public final class AbsDiffLengthConvertor implements ExtendEditText.LengthConvertor 
{
    @Override
    public int getOffset(CharSequence text, int start, int end) {
        // e.g. start 7 and end 3 give -4, which is flipped to 4.
        int dif = end - start;
        if (dif < 0) {
            dif = -dif;
        }
        return dif;
    }

    @Override
    public int getLength(CharSequence text, int start, int end) {
        int dif = end - start;
        if (dif < 0) {
            dif = -dif;
        }
        return dif;
    }

}
