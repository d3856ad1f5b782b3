/*
 * Value object that pairs a DatasetEntry with the alphabet-unit sequence its label should match.
 * Equality requires the same entry instance and equal lists. The hash combines both parts, and
 * toString prints them under longer labels.
 */
package app.match;

import java.util.List;

import task.BaseTask;

import dataset.DatasetEntry;

import util.exceptions.Preconditions2;

public final class MatchableEntry extends BaseTask {

  public final DatasetEntry entry;
  public final List labelUnits;

  public MatchableEntry(DatasetEntry datasetEntry, List list) {
    super();
    // Only the entry is null-checked. hashCode dereferences labelUnits, so a null list throws
    // there.
    Preconditions2.checkNotNull(datasetEntry, "datasetEntry");
    this.entry = datasetEntry;
    this.labelUnits = list;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof MatchableEntry)) return false;
    MatchableEntry other = (MatchableEntry) o;
    DatasetEntry a = this.entry;
    DatasetEntry b = other.entry;

    // Entries are compared by reference, not by equals.
    if (a != b) {
      return false;
    }

    return Preconditions2.equal(this.labelUnits, other.labelUnits);
  }

  @Override public int hashCode() {
    DatasetEntry datasetEntry = this.entry;
    // The hash is entry.hashCode() * 31 + labelUnits.hashCode(), in line with the equality rule
    // above.
    int result = datasetEntry.hashCode() * 31;
    result += this.labelUnits.hashCode();
    return result;
  }

  @Override public String toString() {
    return (("MatchableAlphabetDatasetEntry(" + "datasetEntry=" + this.entry + ", labelAlphabetUnits=" + this.labelUnits + ")"));
  }
}
