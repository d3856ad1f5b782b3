/*
 * A Volley listener that casts each response to String and hands it to a ResultListener. Every
 * mode value takes the same step, so mode does not change the result.
 */
package app.forum.request;

public final class ResultForwarder implements com.android.volley.Response.Listener {
    public final int mode;
    public final ResultListener listener;

    public ResultForwarder(ResultListener listener, int strategy) {
        this.mode = strategy;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object result) {
        int mode = this.mode;
        ResultListener listener = this.listener;
        // A non-String response throws ClassCastException here, before the listener is called.
        String str = (String) result;
        switch (mode) {
            case 0:
                listener.onResult(str);
                break;
            case 1:
                listener.onResult(str);
                break;
            default:
                listener.onResult(str);
                break;
        }
    }
}
