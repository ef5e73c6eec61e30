package unnamed;

/**
 * Staggers items vertically by their index.
 */
public class OffsetRectAdjuster extends RectAdjuster {
    private int offset;

    public OffsetRectAdjuster(int offset) {
        this.offset = offset;
    }

    // Shifts the item's rect down by offset for each index step.
    @Override
    void adjust(int index, LayoutItem item) {
        // Both edges move together, so the height does not change.
        item.rect.top += offset * index;
        item.rect.bottom += offset * index;
    }
}
