/*
 * Callback that receives a Comment, which may be null, along with its TextResult outcome.
 */
package app.forum.request;

import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.TextResult;

public interface ResultCallback {
    
    void onResult(Comment _comment, TextResult _result);


}
