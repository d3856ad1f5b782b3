/*
 * One array of layout attribute identifiers read by index.
 */
package layout;

public abstract class LayoutAttrs
{
    /**
     * Values are in ascending order; a typed-array lookup with this array reports each attribute
     * at its index here.
     */
    public static final int[] layoutAttrs = {
                    16842948,
                    16842987,
                    16842993,
                    2130969207,
                    2130969208,
                    2130969209,
                    2130969210,
                    2130969211,
                    2130969423,
                    2130969847,
                    2130969928,
                    2130969944
    };
}
