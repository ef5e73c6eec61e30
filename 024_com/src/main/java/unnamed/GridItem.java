/*
 * Plain data record for one grid cell: a type code taken from the constants below, plus optional
 * text, an integer value and an image URL.
 */
package unnamed;

public class GridItem {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_HORIZONTAL_LIST = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_LOAD_MORE = 4;

    public int type;
    public String text;
    public int value;
    public String url;

    public GridItem(int type, String text, int value, String imageUrl) {
        this.type = type;
        this.text = text;
        this.value = value;
        this.url = imageUrl;
    }
}
