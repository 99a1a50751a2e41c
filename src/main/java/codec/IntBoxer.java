/*
 * Returns an int as an Integer through Java autoboxing.
 */
package codec;

public class IntBoxer
{
    public static Integer box(int i)
    {
        return i;
    }
}
