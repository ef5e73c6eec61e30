/*
 * The three sound styles. SystemSoundClickListener passes system to setSoundStyle.
 */
package unnamed;

public enum SoundStyle {
	classic, office, system
}
