/*
 * Base for named shader variables; subclasses fill location by looking up name in a linked program
 * when bind is called.
 */
package unnamed;

public abstract class ProgramVariable {
    public int location;
    protected final String name;

    public ProgramVariable(String name) {
        this.name = name;
    }

    public abstract void bind(int program);
}
