package unnamed;

import camera.XEFFECT_MATERIALS_GENERAL_DATASTRUCT.MetaMaterial;

/**
 * Data for one material item; the selected state can be changed only through setSelected.
 */
public class MaterialInfo {
    public int maxCount = 10;
    public int index = 0;
    public String name = "";
    public String iconPath = "";
    public String description = "";
    private boolean selected = false;
    public MetaMaterial material = null;

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean s) {
        this.selected = s;
    }
}
