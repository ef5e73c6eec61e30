/*
 * Scores a QR module matrix by fixed penalty rules and tests the eight mask patterns. Cells equal
 * to 1 count as dark, and each scoring method scans the ByteMatrix array and multiplies what it
 * finds by one of the constants. computePenalty adds only the horizontal and vertical run scores.
 * The block, finder and balance scores are separate public methods, and maskMatches is
 * package-visible.
 */
package unnamed;

import com.google.zxing.qrcode.encoder.ByteMatrix;

public final class QrMaskPenalty
{
    private static final int RUN_PENALTY = 3;
    
    private static final int BLOCK_PENALTY = 3;
    
    private static final int FINDER_PENALTY = 40;
    
    private static final int BALANCE_PENALTY = 10;
    
    private QrMaskPenalty()
    {
        super();
    }
    
    public static int computePenalty(ByteMatrix _matrix)
    {
        return computeRunPenalty(_matrix, true) + 
                computeRunPenalty(_matrix, false);
    }
    
    /**
     * Counts every 2x2 square whose four cells hold one value, and overlapping squares each count;
     * a 3x3 matrix of one value holds four squares and scores 12.
     */
    public static int computeBlockPenalty(ByteMatrix matrix) 
    {
        byte[][] bytes = matrix.getArray();
        int blocks = 0,
            width = matrix.getWidth(), height = matrix.getHeight(), i, j;
        for (i = 0; i < height - 1; ++i) {
            for (j = 0; j < width - 1; ++j) {
                byte code = bytes[i][j];
                if (code == bytes[i][j + 1] && code == bytes[i + 1][j] 
                        && code == bytes[i + 1][j + 1]) {
                    blocks++;
                }
            }
        }
        return BLOCK_PENALTY * blocks;
    }
    
    /**
     * Adds 40 for each seven-cell run 1,0,1,1,1,0,1 that has four 0 cells directly after it or
     * directly before it. Rows and columns are checked separately, so one cell can score in both
     * directions.
     */
    public static int computeFinderPenalty(ByteMatrix matrix) 
    {
        byte[][] bytes = matrix.getArray();
        int penalty = 0,
            width = matrix.getWidth(), height = matrix.getHeight(),
            i, j;
        for (i = 0; i < height; ++i) {
            for (j = 0; j < width; ++j) {
                // Each length check comes first, so short-circuiting stops any read past the edge;
                // the before side needs j - 4 >= 0 before it looks four cells back.
                if (j + 6 < width && bytes[i][j] == 1 && bytes[i][j + 1] == 0 && 
                        bytes[i][j + 2] == 1 && bytes[i][j + 3] == 1 && 
                        bytes[i][j + 4] == 1 && bytes[i][j + 5] == 0 && 
                        bytes[i][j + 6] == 1 && 
                        ((j + 10 < width && bytes[i][j + 7] == 0 && 
                            bytes[i][j + 8] == 0 && bytes[i][j + 9] == 0 &&
                            bytes[i][j + 10] == 0) || (j - 4 >= 0 && 
                            bytes[i][j - 1] == 0 && bytes[i][j - 2] == 0 &&
                            bytes[i][j - 3] == 0 && bytes[i][j - 4] == 0))) {
                    penalty += FINDER_PENALTY;
                }
                if (i + 6 < height && bytes[i][j] == 1 && 
                        bytes[i + 1][j] == 0 && bytes[i + 2][j] == 1 && 
                        bytes[i + 3][j] == 1 && bytes[i + 4][j] == 1 && 
                        bytes[i + 5][j] == 0 && bytes[i + 6][j] == 1 && 
                        ((i + 10 < height && bytes[i + 7][j] == 0 &&
                            bytes[i + 8][j] == 0 && bytes[i + 9][j] == 0 && 
                            bytes[i + 10][j] == 0) || 
                            (i - 4 >= 0 && bytes[i - 1][j] == 0 && 
                            bytes[i - 2][j] == 0 && bytes[i - 3][j] == 0 && 
                            bytes[i - 4][j] == 0))) {
                    penalty += FINDER_PENALTY;
                }
            }
        }
        return penalty;
    }
    
    /**
     * Scores how far the dark share is from one half. The distance is multiplied by 20, truncated
     * to an int and multiplied by 10, so 75 dark cells out of 100 give 0.25 * 20 = 5 and a penalty
     * of 50, while 50 out of 100 give 0. An empty matrix divides 0 by 0.0, and the resulting NaN
     * is cast to 0.
     */
    public static int computeBalancePenalty(ByteMatrix matrix) 
    {
        byte bytes[][] = matrix.getArray();
        int numDarkCells = 0, width = matrix.getWidth(), height = matrix.getHeight(), 
                i, j;
        for (i = 0; i < height; ++i) {
            byte[] bytesI = bytes[i];
            for (j = 0; j < width; ++j) {
                if (bytesI[j] == 1) {
                    ++numDarkCells;
                }
            }
        }
        return (int) (Math.abs((double) numDarkCells / (matrix.getHeight() 
                * matrix.getWidth()) - 0.5) * 20) * BALANCE_PENALTY;
    }
    
    /** 
     * 8个mask，满足则mask matrix为1
     **/
    static boolean maskMatches(int mask, int x, int y) 
    {
        // Mask numbers 0 to 7 are accepted and any other number throws. For mask 0 at x 1, y 2 the
        // sum is 3, which is odd, so the result is false.
        boolean match;
        switch (mask) {
            case 0:
                match = ((y + x) & 1) == 0;
                break;
                
            case 1:
                match = (y & 1) == 0;
                break;
                
            case 2:
                match = x % 3 == 0;
                break;
                
            case 3:
                match = (y + x) % 3 == 0;
                break;
                
            case 4:
                // For non-negative y, y >>> 1 halves y, so the result alternates in blocks three
                // wide and two high.
                match = (((y >>> 1) + (x / 3)) & 1) == 0;
                break;
                
            case 5:
                // For non-negative coordinates both terms are non-negative, so the sum is zero
                // only when x * y is a multiple of 6.
                match = ((y * x) & 1) + ((y * x) % 3) == 0;
                break;
                
            case 6:
                match = (((((y * x) & 1) + ((y * x) % 3)) & 1) == 0);
                break;
                
            case 7:
                match = (((((y + x) & 1) + ((y * x) % 3)) & 1) == 0);
                break;
                
            default:
                throw new 
                    IllegalArgumentException("Invalid mask pattern: " + mask);
        }
        return match;
    }
    
    /**
     * Scans each row when horizontal is true and each column otherwise. A run of five or more
     * equal cells scores 3 plus its length beyond five, so a run of 7 adds 5.
     */
    private static int computeRunPenalty(ByteMatrix _matrix, boolean horizontal) 
    {
        byte[][] matrixArray = _matrix.getArray();
        int penalty = 0, line1 = horizontal ? _matrix.getHeight() :
                _matrix.getWidth(), line2 = horizontal ? _matrix.getWidth() : 
                _matrix.getHeight(), runCur, i, j;
        byte val, runVal;
        for (i = 0; i < line1; ++i) {
            // Resetting at the start of each line keeps a run from carrying across a line
            // boundary.
            runVal = -1;
            runCur = 0;
            for (j = 0; j < line2; ++j) {
                val = horizontal ? matrixArray[i][j] : matrixArray[j][i];
                if (val == runVal) {
                    ++runCur;
                }
                else {
                    if (runCur >= 5) {
                        penalty += RUN_PENALTY + (runCur - 5);
                    }
                    
                    runCur = 1;
                    runVal = val;
                }
            }
            // A run that reaches the end of the line has no later change of value to close it, so
            // it is scored here.
            if (runCur >= 5) {
                penalty += RUN_PENALTY + (runCur - 5);
            }
        }
        return penalty;
    }
}
