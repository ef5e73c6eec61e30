/*
 * Searches a rectangular window of a BitMatrix for a three-run pattern and returns its center as
 * an AlignmentPattern. findAlignmentPattern scans rows from the middle outward and keeps a sliding
 * triple of run lengths. Each triple whose runs fit moduleSize goes to handlePossibleCenter, which
 * confirms it with a vertical cross-check down the same column. A confirmed center that matches an
 * earlier candidate is merged and returned at once; otherwise it is stored in possibleCenters and
 * reported to the callback. If no merge happens, the first stored candidate is returned, or
 * ReaderException is thrown when none was stored.
 */
package unnamed;

import com.google.zxing.ReaderException;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.AlignmentPattern;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AlignmentPatternLocator {
	private final BitMatrix image;
	private final List<AlignmentPattern> possibleCenters;
	private final int startX;
	private final int startY;
	private final int searchWidth;
	private final int searchHeight;
	private final float moduleSize;
	/**
	 * Scratch counts reused by crossCheckVertical on every call, so each call overwrites what the
	 * previous one left.
	 */
	private final int[] crossCheckStateCount;
	private final ResultPointCallback callback;

	public AlignmentPatternLocator(BitMatrix image, int startX, int startY,
			int searchWidth, int searchHeight, float moduleSize,
			ResultPointCallback callback) {
		this.image = image;
		this.possibleCenters = new ArrayList<AlignmentPattern>(5);
		this.startX = startX;
		this.startY = startY;
		this.searchWidth = searchWidth;
		this.searchHeight = searchHeight;
		this.moduleSize = moduleSize;
		this.crossCheckStateCount = new int[3];
		this.callback = callback;
	}

	public AlignmentPattern findAlignmentPattern() {
		int maxJ = (this.startX + this.searchWidth);
		int middleI = (this.startY + (this.searchHeight >> 1));
		int[] stateCount = new int[3];
		// For iGen 0, 1, 2, 3, 4 the row offset from middleI is 0, -1, +1, -2, +2, so at most
		// searchHeight rows are visited, nearest the middle first.
		for (int iGen = 0; iGen < this.searchHeight; iGen++) {
			// rows are scanned alternately below and above the middle row
			int i = middleI + (((iGen & 0x1) == 0) ? (iGen + 1) >> 1
					: -((iGen + 1) >> 1));
			stateCount[0] = 0;
			stateCount[1] = 0;
			stateCount[2] = 0;

			int j = this.startX;

			// Leading cells where a(j, i) is false are skipped, so counting starts at the first
			// cell where it holds.
			while ((j < maxJ) && (!this.image.a(j, i))) {
				j++;
			}

			int currentState = 0;

			while (j < maxJ) {
				if (this.image.a(j, i)) {
					if (currentState == 1) {
						stateCount[currentState] += 1;
					} else if (currentState == 2) {
						if (isValidStateCount(stateCount)) {
							AlignmentPattern center = handlePossibleCenter(
									stateCount, i, j);

							if (center != null) {
								return center;
							}

						}

						// The window slides by one run: the trailing count becomes the leading one
						// and the current cell starts a new middle run, so overlapping triples are
						// still tested.
						stateCount[0] = stateCount[2];
						stateCount[1] = 1;
						stateCount[2] = 0;
						currentState = 1;
					} else {
						currentState++;
						stateCount[currentState] += 1;
					}
				} else {
					if (currentState == 1) {
						currentState++;
					}

					stateCount[currentState] += 1;
				}
				j++;
			}

			// A triple still open at the row's end is tested with maxJ as its end position.
			if (isValidStateCount(stateCount)) {
				AlignmentPattern center = handlePossibleCenter(stateCount, i,
						maxJ);
				if (center != null) {
					return center;
				}
			}

		}

		if (this.possibleCenters.isEmpty()) {
			throw ReaderException.getInstance();
		}

		return this.possibleCenters.get(0);
	}

	private static float centerFromEnd(int[] stateCount, int end) {
		// End minus the last run minus half the middle run; for counts {2, 3, 2} ending at 20 the
		// center is 20 - 2 - 1.5 = 16.5.
		return end - stateCount[2] - stateCount[1] / 2.0F;
	}

	private boolean isValidStateCount(int[] stateCount) {
		boolean result = false;
		float maxVariance = this.moduleSize / 2.0F;

		for (int i = 0; i < 3; i++) {
			// Each run must differ from moduleSize by less than half of it; with moduleSize 4 only
			// counts 3, 4 and 5 pass.
			if (Math.abs(this.moduleSize - stateCount[i]) >= maxVariance) {
				return result;
			}
		}
		result = true;
		return result;
	}

	private float crossCheckVertical(int startI, int centerJ, int maxCount,
			int originalStateCountTotal) {
		float result = Float.NaN;
		BitMatrix image = this.image;

		int maxI = image.b();
		int[] stateCount = this.crossCheckStateCount;
		stateCount[0] = 0;
		stateCount[1] = 0;
		stateCount[2] = 0;

		int i = startI;

		// Walks upward from startI, then downward from startI + 1, building the same three counts
		// along column centerJ; a run longer than maxCount gives NaN, as does an upward middle run
		// reaching row 0 or a downward one reaching maxI.
		while ((i >= 0) && (image.a(centerJ, i))
				&& (stateCount[1] <= maxCount)) {
			stateCount[1] += 1;
			i--;
		}

		if ((i < 0) || (stateCount[1] > maxCount)) {
			return result;
		}

		while ((i >= 0) && (!image.a(centerJ, i)) && (stateCount[0] <= maxCount)) {
			stateCount[0] += 1;

			i--;
		}

		if (stateCount[0] > maxCount) {
			return result;
		}

		i = startI + 1;

		while ((i < maxI) && (image.a(centerJ, i))
				&& (stateCount[1] <= maxCount)) {
			stateCount[1] += 1;
			i++;
		}

		if ((i == maxI) || (stateCount[1] > maxCount)) {
			return result;
		}

		while ((i < maxI) && (!image.a(centerJ, i))
				&& (stateCount[2] <= maxCount)) {
			stateCount[2] += 1;
			i++;
		}

		if (stateCount[2] > maxCount) {
			return result;
		}

		int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];

		// Rejects a vertical total that differs from the horizontal one by 40% or more; with an
		// original total of 12, a difference of 5 already fails.
		if (5 * Math.abs(stateCountTotal - originalStateCountTotal) >= 2 * originalStateCountTotal) {
			return result;
		}

		return isValidStateCount(stateCount) ? centerFromEnd(stateCount, i)
				: Float.NaN;
	}

	private AlignmentPattern handlePossibleCenter(int[] stateCount, int i,
			int j) {
		int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
		float centerJ = centerFromEnd(stateCount, j);
		float centerI = crossCheckVertical(i, (int) centerJ,
				2 * stateCount[1], stateCountTotal);

		if (!(Float.isNaN(centerI))) {
			float estimatedModuleSize = (float) (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;

			Iterator<AlignmentPattern> iterator = this.possibleCenters
					.iterator();

			while (iterator.hasNext()) {
				AlignmentPattern centerPoint = iterator.next();

				// When a stored candidate accepts this one, the value built from both is returned
				// and findAlignmentPattern stops scanning.
				if (centerPoint.a(estimatedModuleSize, centerI, centerJ)) {
					return centerPoint.a(centerI, centerJ, estimatedModuleSize);
				}
			}

			AlignmentPattern point = new AlignmentPattern(centerJ, centerI,
					estimatedModuleSize);
			this.possibleCenters.add(point);
			if (this.callback != null) {
				this.callback.foundPossibleResultPoint(point);
			}
		}

		// Null means keep scanning: either the cross-check failed or a new candidate was stored.
		return null;
	}
}
