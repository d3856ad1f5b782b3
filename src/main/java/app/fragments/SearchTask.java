/*
 * Lazy-loading fragment that reports Volley request failures by wrapping the VolleyError in a
 * MessageDisplay hosted by this fragment and showing it.
 */
package app.fragments;

import hu.norrevo.hos.utils.MessageDisplay;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.talrobex.misc.LazyLoadFragment;

public class SearchTask extends LazyLoadFragment implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        MessageDisplay messageDisplay = new MessageDisplay(error);
        messageDisplay.host = this;
        messageDisplay.show2();
    }

    @Override
    public void loadData() {

    }
}
