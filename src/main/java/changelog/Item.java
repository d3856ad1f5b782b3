package changelog;

import kinds.ChangeKind;

/**
 * One entry of a changelog release. bullet is null when the entry does not say.
 */
public final class Item {
    public final Release release;
    public final ChangeKind kind;
    public final String text;
    public final String filter;
    public final boolean summary;
    public final Boolean bullet;

    public Item(Release release, ChangeKind kind, String text, String filter, boolean summary, Boolean bullet) {
        this.release = release;
        this.kind = kind;
        this.text = text;
        this.filter = filter;
        this.summary = summary;
        this.bullet = bullet;
    }
}
