/*
 * Plain mutable holder for an offset, a total and a finished flag, with no checks in its setters.
 * A new instance starts at 0, 0 and false.
 */
package unnamed;

public class ValueHolder {
    private int offset;
    private int total;
    private boolean finished;

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
