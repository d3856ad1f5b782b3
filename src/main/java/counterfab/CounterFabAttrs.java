/*
 * One array of attribute identifiers for the counter button, read by index.
 */
package counterfab;

public abstract class CounterFabAttrs
{
    public static final int[] counterFabAttrs = { 2130968675, 2130968679, 2130968686 };
    
}
