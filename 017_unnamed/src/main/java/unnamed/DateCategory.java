/*
 * Enumerates four date categories, ordered TODAY, YESTERDAY, WITHIN_YEAR, WITHOUT_YEAR.
 */
package unnamed;

public enum DateCategory  {
	TODAY, YESTERDAY, WITHIN_YEAR, WITHOUT_YEAR;	
}
