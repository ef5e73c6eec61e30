/*
 * Three constants naming a move distance case: min, positive and negative.
 */
package unnamed;

public enum MoveDistance {
    e_MoveDistance_Min,
    e_MoveDistance_Positive,
    e_MoveDistance_Negative;
}
