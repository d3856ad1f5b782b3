package tagging;

import android.text.Editable;

import org.xml.sax.Attributes;

/**
 * Handles an HTML tag that Html.fromHtml does not know; answers whether it took the tag.
 */
public interface TagHandler {
    boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes);
}
