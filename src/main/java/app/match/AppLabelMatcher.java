/*
 * Converts an app's non-localized label into alphabet units, one per character, and looks for a
 * contiguous overlap with each registered entry. The first entry that matches is returned in a
 * MatchResult. If no entry matches, or the label is null, the result holds null.
 */
package app.match;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

import html.HtmlUtils;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import letters.LetterSets;

import detection.LabelMatcher;
import detection.MatchResult;

import alphabet.AlphabetUnit;

import util.exceptions.Preconditions2;

public final class AppLabelMatcher extends LabelMatcher {

  @Override public MatchResult match(ApplicationInfo applicationInfo) {

    // nonLocalizedLabel is null for apps whose label comes only from resources, and such apps
    // never match.
    CharSequence appName = applicationInfo.nonLocalizedLabel;
    for (MatchableEntry entry : MatcherRegistry.entries) {
      if (appName != null) {
        ArrayList list =new ArrayList(appName.length());
        // The conversion is repeated for every registry entry because it sits inside the entry
        // loop.
        for(int i = 0, j=appName.length(); i < j;i++) {
          char r=appName.charAt(i);
          // Each character is tested against the sets in a fixed order: A, E, I, O, T, N, R, S,
          // then the remaining letters and SEPARATOR. The first set that contains it wins. A
          // character found in no set becomes NOT_EXHAUSTIVE, so it still takes a position and
          // splits any run around it.
          AlphabetUnit alphabetUnit = ArraysKt.contains(LetterSets.A, r) ? AlphabetUnit.A :
              ArraysKt.contains(LetterSets.E, r) ? AlphabetUnit.E :
              ArraysKt.contains(LetterSets.I, r) ? AlphabetUnit.I :
                  ArraysKt.contains(LetterSets.O, r) ? AlphabetUnit.O : ArraysKt.contains(
                      LetterSets.T, r) ? AlphabetUnit.T : ArraysKt.contains(
                      LetterSets.N, r) ? AlphabetUnit.N : ArraysKt.contains(
                      LetterSets.R, r) ? AlphabetUnit.R : ArraysKt.contains(
                      LetterSets.S, r) ? AlphabetUnit.S : ArraysKt.contains(
                      LetterSets.B, r) ? AlphabetUnit.B : ArraysKt.contains(
                      LetterSets.C, r) ? AlphabetUnit.C : ArraysKt.contains(
                      LetterSets.D, r) ? AlphabetUnit.D : ArraysKt.contains(
                      LetterSets.F, r) ? AlphabetUnit.F : ArraysKt.contains(
                      LetterSets.G, r) ? AlphabetUnit.G : ArraysKt.contains(
                      LetterSets.H, r) ? AlphabetUnit.H : ArraysKt.contains(
                      LetterSets.J, r) ? AlphabetUnit.J : ArraysKt.contains(
                      LetterSets.K, r) ? AlphabetUnit.K : ArraysKt.contains(
                      LetterSets.L, r) ? AlphabetUnit.L : ArraysKt.contains(
                      LetterSets.M, r) ? AlphabetUnit.M : ArraysKt.contains(
                      LetterSets.P, r) ? AlphabetUnit.P : ArraysKt.contains(
                      LetterSets.Q, r) ? AlphabetUnit.Q : ArraysKt.contains(
                      LetterSets.U, r) ? AlphabetUnit.U : ArraysKt.contains(
                      LetterSets.V, r) ? AlphabetUnit.V : ArraysKt.contains(
                      LetterSets.W, r) ? AlphabetUnit.W : ArraysKt.contains(
                      LetterSets.X, r) ? AlphabetUnit.X : ArraysKt.contains(
                      LetterSets.Y, r) ? AlphabetUnit.Y : ArraysKt.contains(
                      LetterSets.Z, r) ? AlphabetUnit.Z : ArraysKt.contains(
                      LetterSets.SEPARATOR, r) ? AlphabetUnit.SEPARATOR : AlphabetUnit.NOT_EXHAUSTIVE;
          list.add(alphabetUnit);
        }

        List labelUnits = CollectionsKt.toList(list);
        List me = entry.labelUnits;
        Preconditions2.checkNotNull(me, "outer");

        int index;
        // The shorter sequence is searched inside the longer one. A 13-unit entry is looked for
        // inside a 20-unit label, while a 5-unit label is looked for inside the entry. A fragment
        // of the entry's label can therefore match; equal sizes search the entry in the label.
        if (me.size() <= labelUnits.size()) {
         index = HtmlUtils.indexOfSublist(labelUnits, me);
        } else {
          index = HtmlUtils.indexOfSublist(me, labelUnits);
        }

        // A non-negative index means the sublist was found.
        if (index>=0)
          return new MatchResult(entry.entry);

      }
    }

    return new MatchResult(null);
  }
}
