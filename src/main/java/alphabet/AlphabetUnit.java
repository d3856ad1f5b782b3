package alphabet;

/**
 * One letter of a label after look-alike characters are folded together (letters.LetterSets):
 * the 26 Latin letters, a word separator, and NOT_EXHAUSTIVE for a character in no set.
 */
public enum AlphabetUnit {
    A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z,
    SEPARATOR,
    NOT_EXHAUSTIVE
}
