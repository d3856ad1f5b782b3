package app.match;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

import html.HtmlUtils;

import kotlin.collections.u11d5_2;
import kotlin.collections.u11d8_2;

import letters.LetterSets;

import detection.LabelMatcher;
import detection.MatchResult;

import alphabet.AlphabetUnit;

import util.exceptions.Preconditions2;

public final class AppLabelMatcher extends LabelMatcher {

  /**
   * Only nonLocalizedLabel is read; when it is null no entry can match, and the result carries
   * null.
   */
  @Override public MatchResult match(ApplicationInfo applicationInfo) {

    CharSequence appName = applicationInfo.nonLocalizedLabel;
    for (MatchableEntry entry : MatcherRegistry.entries) {
      if (appName != null) {
        ArrayList list =new ArrayList(appName.length());
        for(int i = 0, j=appName.length(); i < j;i++) {
          char r=appName.charAt(i);
          // Sets are tried in this order and the first set holding the character wins. Characters
          // in no set become NOT_EXHAUSTIVE, which the registered pattern never contains, so such
          // a character breaks a match at that spot.
          AlphabetUnit alphabetUnit = u11d8_2.ᶱ(LetterSets.A, r) ? AlphabetUnit.A :
              u11d8_2.ᶱ(LetterSets.E, r) ? AlphabetUnit.E :
              u11d8_2.ᶱ(LetterSets.I, r) ? AlphabetUnit.I :
                  u11d8_2.ᶱ(LetterSets.O, r) ? AlphabetUnit.O : u11d8_2.ᶱ(
                      LetterSets.T, r) ? AlphabetUnit.T : u11d8_2.ᶱ(
                      LetterSets.N, r) ? AlphabetUnit.N : u11d8_2.ᶱ(
                      LetterSets.R, r) ? AlphabetUnit.R : u11d8_2.ᶱ(
                      LetterSets.S, r) ? AlphabetUnit.S : u11d8_2.ᶱ(
                      LetterSets.B, r) ? AlphabetUnit.B : u11d8_2.ᶱ(
                      LetterSets.C, r) ? AlphabetUnit.C : u11d8_2.ᶱ(
                      LetterSets.D, r) ? AlphabetUnit.D : u11d8_2.ᶱ(
                      LetterSets.F, r) ? AlphabetUnit.F : u11d8_2.ᶱ(
                      LetterSets.G, r) ? AlphabetUnit.G : u11d8_2.ᶱ(
                      LetterSets.H, r) ? AlphabetUnit.H : u11d8_2.ᶱ(
                      LetterSets.J, r) ? AlphabetUnit.J : u11d8_2.ᶱ(
                      LetterSets.K, r) ? AlphabetUnit.K : u11d8_2.ᶱ(
                      LetterSets.L, r) ? AlphabetUnit.L : u11d8_2.ᶱ(
                      LetterSets.M, r) ? AlphabetUnit.M : u11d8_2.ᶱ(
                      LetterSets.P, r) ? AlphabetUnit.P : u11d8_2.ᶱ(
                      LetterSets.Q, r) ? AlphabetUnit.Q : u11d8_2.ᶱ(
                      LetterSets.U, r) ? AlphabetUnit.U : u11d8_2.ᶱ(
                      LetterSets.V, r) ? AlphabetUnit.V : u11d8_2.ᶱ(
                      LetterSets.W, r) ? AlphabetUnit.W : u11d8_2.ᶱ(
                      LetterSets.X, r) ? AlphabetUnit.X : u11d8_2.ᶱ(
                      LetterSets.Y, r) ? AlphabetUnit.Y : u11d8_2.ᶱ(
                      LetterSets.Z, r) ? AlphabetUnit.Z : u11d8_2.ᶱ(
                      LetterSets.SEPARATOR, r) ? AlphabetUnit.SEPARATOR : AlphabetUnit.NOT_EXHAUSTIVE;
          list.add(alphabetUnit);
        }

        List labelUnits = u11d5_2.㓖(list);
        List me = entry.labelUnits;
        Preconditions2.checkNotNull(me, "outer");

        int index;
        // The shorter list is searched for within the longer one, so a label that contains the
        // pattern matches, and so does a label that is a run inside the pattern. With equal
        // lengths the pattern is searched in the label. For example, a 17-unit label holding the
        // 13 pattern units matches.
        if (me.size() <= labelUnits.size()) {
         index = HtmlUtils.indexOfSublist(labelUnits, me);
        } else {
          index = HtmlUtils.indexOfSublist(me, labelUnits);
        }

        if (index>=0)
          return new MatchResult(entry.entry);

      }
    }

    return new MatchResult(null);
  }
}
