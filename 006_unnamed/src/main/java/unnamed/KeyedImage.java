/*
 * Pairs a cache key with a non-null image and fixes the image's size at construction for
 * size-based LRU accounting.
 */
package unnamed;

import com.syteria.component.cache.image.Image;

public final class KeyedImage<K> {
    final K key;
    final Image image;
    final int size;

    public KeyedImage(K key, Image image) {
        this.key = key;
        this.image = image;
        this.size = image.getSize();
    }

    public Image getImage() {
        return image;
    }
}
