/*
 * Plain holder of three public strings; each starts as null.
 */
package unnamed;

public class ReportEntry {
    
    public String primary;
    public String secondary;
    public String tertiary;
}
