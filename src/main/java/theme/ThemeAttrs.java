/*
 * Groups of theme attribute identifiers used for styled lookups by index.
 */
package theme;

public abstract class ThemeAttrs
{
    /**
     * Ascending order is kept in each array, so a typed-array lookup reports each attribute at its
     * index here.
     */
    public static final int[] frameAttrs = {
                    16842960,
                    2130969079,
                    2130969157,
                    2130969170,
                    2130969419,
                    2130969794,
                    2130969795,
                    2130969796,
                    2130969797,
                    2130969798,
                    2130969846
    };
    public static final int[] colorAttrs = { 16842755, 16843245, 2130968647, 2130969746 };
    public static final int[] textAttrs = { 16844014, 2130968579, 2130969627, 2130970212 };
    public static final int[] sizeAttrs = { 2130969947 };
    /**
     * Shares its second identifier with frameAttrs, so one attribute is read through both arrays.
     */
    public static final int[] styleAttrs = { 16842753, 16842960, 2130969852 };
    
}
