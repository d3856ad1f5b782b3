package listeners;

import android.view.View;

/** Told of a click on the search bar's toggle and of a picked search suggestion. */
public interface ClickableListener extends View.OnClickListener {

    void onSuggestion(Object query);
}
