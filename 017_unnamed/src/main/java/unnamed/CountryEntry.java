/*
 * Holds one row of the country list, built from a single space-separated line.
 */
package unnamed;

public class CountryEntry {
    public String section;
    public boolean isSection;
    public String name;
    public String code;

    public CountryEntry(String line) {
        // A single token marks a section header; four tokens describe a country.
        String[] items = line.split(" ");
        if (items.length == 1) {
            this.section = items[0];
            this.isSection = true;
        } else if (items.length == 4) {
            this.name = items[0];
            this.code = items[1];
            this.isSection = false;
            // The third token is skipped; the fourth names the section the country belongs to.
            this.section = items[3];
        } else {
            // Any other token count, such as two or three, throws an unchecked exception.
            throw new RuntimeException("format error!");
        }
    }
}
