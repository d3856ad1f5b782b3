package listeners;

import android.text.Editable;

/**
 * Receives a search from the search sheet: the text, three optional text filters and three
 * switches, passed on as the sheet holds them.
 */
public interface SearchListener {

    void onSearchQuery(CharSequence query, Editable first, Editable second, Editable third,
                       boolean firstOption, boolean secondOption, boolean thirdOption);
}
