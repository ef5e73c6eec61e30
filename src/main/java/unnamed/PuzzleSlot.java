package unnamed;

/** Where PuzzleAvatarUtil draws one face of a combined avatar: its corner, turn and whether it is drawn unmasked. */
public class PuzzleSlot {
	public int x;
	public int y;
	public float angle;
	public boolean unrotated;

	public PuzzleSlot(Object owner) {
	}
}
