/*
 * Empty marker type, used here only as the parameter type that selects the public
 * ReadInJoyVerifyEntity constructor.
 */
package unnamed;

public class EntityConstructorTag
{
}
