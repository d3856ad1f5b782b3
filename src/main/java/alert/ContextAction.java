package alert;

import android.content.Context;
import android.widget.Toast;

/**
 * Messages posted to the main thread by ThemedActivity.restartApp: 3 before a plain restart, 4
 * after the logout that precedes a restart.
 */
public final class ContextAction implements Runnable {
    public final Context context;
    public final int kind;

    public ContextAction(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText(context, kind == 4 ? "Kijelentkezve" : "Újraindítás…", Toast.LENGTH_SHORT).show();
    }
}
