package unnamed;

// Decides whether an effect button is available and what hint to show when it is not.
public interface EffectCondition {
    boolean isAvailable();
    /**
     * Text shown when isAvailable returns false. It may be empty.
     */
    String getUnavailableHint();
}
