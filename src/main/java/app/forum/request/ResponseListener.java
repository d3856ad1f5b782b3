/*
 * Callback that takes the TextResult of a finished request, as LoginResultHandler implements.
 */
package app.forum.request;

import hu.norrevo.hos.data.models.TextResult;

public interface ResponseListener {
    
    void onResponse(TextResult _response);

}
