/*
 * Parses one space-separated line: a single token makes a header whose displayName is that token;
 * four tokens give chineseName, spelling and displayName from the first, second and fourth, with
 * the third not kept. Any other count throws, so e.g. a double space adding an empty token fails.
 */
package unnamed;

public class CountryEntry
{
    public String displayName;
    public boolean isHeader;
    public String chineseName;
    public String spelling;

    public CountryEntry(String paramString)
    {
        String[] arrayOfString = paramString.split(" ");
        if (arrayOfString.length == 1)
        {
            this.displayName = arrayOfString[0];
            this.isHeader = true;
        }
        else
        {
            if (arrayOfString.length != 4)
                throw new RuntimeException("format error!");
            this.chineseName = arrayOfString[0];
            this.spelling = arrayOfString[1];
            this.isHeader = false;
            this.displayName = arrayOfString[3];
        }
    }
}
