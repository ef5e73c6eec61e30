/*
 * Plain data holder with text, description, level, count and index fields.
 */
package unnamed;

public class ItemInfo
{
    public ItemInfo()
    {

    }

    public String   text;
    public String   description;
    public int      level;
    public int      count;
    public int      index;
}
