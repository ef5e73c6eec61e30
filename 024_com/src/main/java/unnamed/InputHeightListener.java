/*
 * Turns each reported keyboard height into a panel height and stores it in both the dialog field
 * and the panel params; the boolean is ignored.
 */
package unnamed;

class InputHeightListener implements HeightChangeListener
{
    final EmoticonInputDialog dialog;
    
    InputHeightListener(final EmoticonInputDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public void onHeightChanged(final int n, final boolean b) {
        dialog.panelHeight = KeyboardHeightHelper.toPanelHeight(n);
        dialog.panelParams.height = dialog.panelHeight;
    }
}
