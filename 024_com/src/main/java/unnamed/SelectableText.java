package unnamed;

/**
 * One text item in a list, together with its checked state.
 */
public class SelectableText {
    public String text;
    private Boolean checked;

    public SelectableText(String s) {
        this.text = s;
        this.checked = false;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
