/*
 * Abstract hook that subclasses implement to update a BaseTextModel for a given index.
 */
package dov.com.qq.im.capture.text;

public abstract class BaseCovert
{
  abstract void applyToModel(int index, BaseTextModel model);
}
