/*
 * Exposes one constant array of three int values named ATTRS.
 */
package expandable;

public abstract class ExpandableAttrs {
    public static final int[] ATTRS = new int[]{2130969134, 2130969135, 2130969136};
}
