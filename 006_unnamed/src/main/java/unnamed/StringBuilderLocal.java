/*
 * Gives each thread its own StringBuilder, created on the first get.
 */
package unnamed;

public final class StringBuilderLocal extends ThreadLocal<StringBuilder> {
    @Override
    protected StringBuilder initialValue()
    {
      return new StringBuilder();
    }
}
