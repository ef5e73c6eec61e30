/*
 * Holds a text sticker's texture id and its fractional placement rectangle, filled in by
 * StickerRenderer.
 */
package unnamed;

class StickerTexture {
    public float left;
    public float top;
    public float width;
    public float height;
    public int textureId;
    final StickerRenderer renderer;

    StickerTexture(StickerRenderer renderer) {
        this.renderer = renderer;
    }
}
