/*
 * Teardown hook; SignViewHolder implements it to unregister and release resources.
 */
package unnamed;

public interface Destroyable {
    void destroy();
}
