package navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Starts an activity with optional launch options. */
public final class ActivityStarter {

    private ActivityStarter() {
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }
}
