/*
 * Turns one log call into string fields: the numeric priority becomes a letter, the throwable its
 * toString text, and the given time is stored as is. @Keep stops code shrinking from removing or
 * renaming them.
 */
package hu.norrevo.hos.data.models;

import androidx.annotation.Keep;

@Keep
public class RemoteLog {
    public String priority;
    public String tag;
    public String message;
    public String throwable;
    public String time;

    public RemoteLog(int priority, String tag, String message, Throwable throwable, String now) {
        // Map android.util.Log priority levels to their one-letter form
        switch (priority) {
            case 2:
                this.priority = "V";
                break;
            case 3:
                this.priority = "D";
                break;
            case 4:
                this.priority = "I";
                break;
            case 5:
                this.priority = "W";
                break;
            case 6:
                this.priority = "E";
                break;
            case 7:
                this.priority = "A";
                break;
            // Values outside 2 to 7, such as 0 or 8, become "?".
            default:
                this.priority = "?";
                break;
        }
        this.tag = tag;
        this.message = message;
        // Keeps only the class name and message from toString, not the stack trace; null stays
        // null.
        this.throwable = throwable == null ? null : throwable.toString();
        this.time = now;
    }
}
