/*
 * Plain holder of a URL, a name and a path, with no behaviour of its own.
 */
package unnamed;

public class GameLinkInfo
{
    public String url;
    public String name;
    public String path;
}
