/*
 * Three constants naming move distance kinds: minimum, positive and negative.
 */
package unnamed;

public enum MoveDistanceType
{
  e_MoveDistance_Min,  e_MoveDistance_Positive,  e_MoveDistance_Negative;

  private MoveDistanceType()
  {
  }
}
