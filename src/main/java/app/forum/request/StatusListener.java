/*
 * Callback that receives a new integer status value.
 */
package app.forum.request;

public interface StatusListener {
    
    void onStatusChanged(int _newStatus);

}
