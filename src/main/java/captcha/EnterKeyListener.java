package captcha;

import android.view.KeyEvent;
import android.view.View;

import views.ViewUtils;

/**
 * Enter on the captcha field adds no new line: the key is consumed and, on release, the keyboard
 * is hidden, as the field's DONE action does.
 */
public final class EnterKeyListener implements View.OnKeyListener {

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            ViewUtils.hideKeyboard(v);
        }
        return true;
    }
}
