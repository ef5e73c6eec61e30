/*
 * Plain record of a type, name, flag and time, with no behavior.
 */
package unnamed;

public class ResultItem {

    public int type;

    public String name;

    public boolean flag;

    public long time;
}
