/*
 * Builds the static table of matchable entries once, when the class loads. The table holds a
 * single entry, which pairs DatasetEntry.LUCKY_PATCHER with the units of its label;
 * AppLabelMatcher walks it in order.
 */
package app.match;

import java.util.List;

import alphabet.AlphabetUnit;

import dataset.DatasetEntry;

import util.exceptions.Preconditions2;

public abstract class MatcherRegistry {

  public static final MatchableEntry[] entries;

  static {
    // The array is sized to the exact number of entries, so adding an entry means growing it and
    // filling the new slot.
    MatchableEntry[] registered = new MatchableEntry[1];

    // Alphabet units spelling the label "LUCKY PATCHER"
    List luckyPatcherUnits = Preconditions2.listOf(AlphabetUnit.L,
        AlphabetUnit.U,
        AlphabetUnit.C,
        AlphabetUnit.K,
        AlphabetUnit.Y,
        AlphabetUnit.SEPARATOR,
        AlphabetUnit.P,
        AlphabetUnit.A,
        AlphabetUnit.T,
        AlphabetUnit.C,
        AlphabetUnit.H,
        AlphabetUnit.E,
        AlphabetUnit.R);
    MatchableEntry e = new MatchableEntry(DatasetEntry.LUCKY_PATCHER, luckyPatcherUnits);
    registered[0] = e;
    entries = registered;
  }
}
