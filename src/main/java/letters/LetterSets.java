package letters;

/**
 * For each Latin letter, the characters read as that letter when an app label is compared with a
 * known name: upper and lower case, accented forms, fullwidth forms and the Cyrillic, Greek and
 * digit look-alikes. SEPARATOR holds the characters between words.
 */
public abstract class LetterSets {

    public static final char[] A = {'A', 'a', '\uff21', '\uff41', '\u00c0', '\u00c1', '\u00c2', '\u00c3', '\u00c4', '\u00c5', '\u00e0', '\u00e1', '\u00e2', '\u00e3', '\u00e4', '\u00e5', '\u0100', '\u0101', '\u0102', '\u0103', '\u0104', '\u0105', '\u0410', '\u0430', '\u0391', '\u03b1', '4', '@'};
    public static final char[] B = {'B', 'b', '\uff22', '\uff42', '\u0412', '\u0432', '\u0392', '\u03b2', '\u042c', '\u044c', '8', '\u00df'};
    public static final char[] C = {'C', 'c', '\uff23', '\uff43', '\u00c7', '\u00e7', '\u0106', '\u0107', '\u0108', '\u0109', '\u010a', '\u010b', '\u010c', '\u010d', '\u0421', '\u0441', '\u03f2', '('};
    public static final char[] D = {'D', 'd', '\uff24', '\uff44', '\u010e', '\u010f', '\u0110', '\u0111'};
    public static final char[] E = {'E', 'e', '\uff25', '\uff45', '\u00c8', '\u00c9', '\u00ca', '\u00cb', '\u00e8', '\u00e9', '\u00ea', '\u00eb', '\u0112', '\u0113', '\u0114', '\u0115', '\u0116', '\u0117', '\u0118', '\u0119', '\u011a', '\u011b', '\u0415', '\u0435', '\u0401', '\u0451', '\u0395', '\u03b5', '3'};
    public static final char[] F = {'F', 'f', '\uff26', '\uff46', '\u0191', '\u0192'};
    public static final char[] G = {'G', 'g', '\uff27', '\uff47', '\u011c', '\u011d', '\u011e', '\u011f', '\u0120', '\u0121', '\u0122', '\u0123', '6'};
    public static final char[] H = {'H', 'h', '\uff28', '\uff48', '\u0124', '\u0125', '\u0126', '\u0127', '\u041d', '\u043d', '\u0397'};
    public static final char[] I = {'I', 'i', '\uff29', '\uff49', '\u00cc', '\u00cd', '\u00ce', '\u00cf', '\u00ec', '\u00ed', '\u00ee', '\u00ef', '\u0128', '\u0129', '\u012a', '\u012b', '\u012c', '\u012d', '\u012e', '\u012f', '\u0130', '\u0131', '\u0406', '\u0456', '\u0399', '\u03b9', '1', '!', '|'};
    public static final char[] J = {'J', 'j', '\uff2a', '\uff4a', '\u0134', '\u0135', '\u0408', '\u0458'};
    public static final char[] K = {'K', 'k', '\uff2b', '\uff4b', '\u0136', '\u0137', '\u041a', '\u043a', '\u039a', '\u03ba'};
    public static final char[] L = {'L', 'l', '\uff2c', '\uff4c', '\u0139', '\u013a', '\u013b', '\u013c', '\u013d', '\u013e', '\u013f', '\u0140', '\u0141', '\u0142'};
    public static final char[] M = {'M', 'm', '\uff2d', '\uff4d', '\u041c', '\u043c', '\u039c'};
    public static final char[] N = {'N', 'n', '\uff2e', '\uff4e', '\u00d1', '\u00f1', '\u0143', '\u0144', '\u0145', '\u0146', '\u0147', '\u0148', '\u039d', '\u03b7'};
    public static final char[] O = {'O', 'o', '\uff2f', '\uff4f', '\u00d2', '\u00d3', '\u00d4', '\u00d5', '\u00d6', '\u00d8', '\u00f2', '\u00f3', '\u00f4', '\u00f5', '\u00f6', '\u00f8', '\u014c', '\u014d', '\u014e', '\u014f', '\u0150', '\u0151', '\u041e', '\u043e', '\u039f', '\u03bf', '0'};
    public static final char[] P = {'P', 'p', '\uff30', '\uff50', '\u0420', '\u0440', '\u03a1', '\u03c1'};
    public static final char[] Q = {'Q', 'q', '\uff31', '\uff51'};
    public static final char[] R = {'R', 'r', '\uff32', '\uff52', '\u0154', '\u0155', '\u0156', '\u0157', '\u0158', '\u0159'};
    public static final char[] S = {'S', 's', '\uff33', '\uff53', '\u015a', '\u015b', '\u015c', '\u015d', '\u015e', '\u015f', '\u0160', '\u0161', '\u0405', '\u0455', '5', '$'};
    public static final char[] T = {'T', 't', '\uff34', '\uff54', '\u0162', '\u0163', '\u0164', '\u0165', '\u0166', '\u0167', '\u0422', '\u0442', '\u03a4', '\u03c4', '7'};
    public static final char[] U = {'U', 'u', '\uff35', '\uff55', '\u00d9', '\u00da', '\u00db', '\u00dc', '\u00f9', '\u00fa', '\u00fb', '\u00fc', '\u0168', '\u0169', '\u016a', '\u016b', '\u016c', '\u016d', '\u016e', '\u016f', '\u0170', '\u0171', '\u0172', '\u0173', '\u03c5'};
    public static final char[] V = {'V', 'v', '\uff36', '\uff56', '\u0474', '\u0475', '\u03bd'};
    public static final char[] W = {'W', 'w', '\uff37', '\uff57', '\u0174', '\u0175', '\u0428', '\u0448'};
    public static final char[] X = {'X', 'x', '\uff38', '\uff58', '\u0425', '\u0445', '\u03a7', '\u03c7'};
    public static final char[] Y = {'Y', 'y', '\uff39', '\uff59', '\u00dd', '\u00fd', '\u00ff', '\u0176', '\u0177', '\u0178', '\u0423', '\u0443', '\u03a5'};
    public static final char[] Z = {'Z', 'z', '\uff3a', '\uff5a', '\u0179', '\u017a', '\u017b', '\u017c', '\u017d', '\u017e', '\u0396', '2'};

    public static final char[] SEPARATOR = {' ', '\u00a0', '_', '-', '.', '\u2009', '\u3000'};
}
