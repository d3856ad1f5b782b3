/*
 * Holds a single-element int array containing one attribute ID.
 */
package touchzoom;

public abstract class AttrIds {

    public static final int[] attrIds = {2130970298};

}
