/*
 * Holds a piece of text with its start and end indices.
 */
package unnamed;

public class TextRange
{
  int endIndex;
  String text;
  int startIndex;

  public TextRange(int startIndex, int endIndex, String text)
  {
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    this.text = text;
  }
}
