/*
 * Holds five fixed tables of int constants as public static arrays, all filled once by the static
 * initializer when the class is first initialized; the abstract class declares nothing else.
 */
package app.styles;

public abstract class StyleableAttrs {

    public static final int[] PRIMARY_ATTRS;

    public static final int[] SECONDARY_ATTRS;

    public static final int[] TERTIARY_ATTRS;

    public static final int[] QUATERNARY_ATTRS;

    public static final int[] QUINARY_ATTRS;

    static {
        // Each array lists its values in ascending numeric order, and inserting or removing a
        // value shifts the index of every later one.
        PRIMARY_ATTRS = new int[] {
                16843173,
                16843551,
                16844359,
                2130968633,
                2130969411
        };

        // SECONDARY_ATTRS is one unbroken run of seven consecutive values.
        SECONDARY_ATTRS = new int[] {
                2130969267,
                2130969268,
                2130969269,
                2130969270,
                2130969271,
                2130969272,
                2130969273
        };

        TERTIARY_ATTRS = new int[] {
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130969265,
                2130969274,
                2130969275,
                2130969276,
                2130970209
        };

        QUATERNARY_ATTRS = new int[] {
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051
        };

        // QUINARY_ATTRS repeats the first value of PRIMARY_ATTRS.
        QUINARY_ATTRS = new int[] {
                16843173,
                16844052
        };
    }


}
