package captcha;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;

import handler.ResponseHandler;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.ui.fragments.login.FragmentLoginEntry;

/**
 * Receives the captcha image url read from the login page's captcha answer. With a url the captcha
 * row is shown and the image loaded; without one (no captcha asked) the row is hidden and no
 * captcha id is sent with the login.
 */
public final class CaptchaCallback implements ResponseHandler {
    public final FragmentLoginEntry fragment;

    public CaptchaCallback(FragmentLoginEntry fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(TextResult result) {
        // The answer can arrive after the fragment left the screen.
        if (!fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        if (result == null || result.error || TextUtils.isEmpty(result.text)) {
            fragment.captchaUrl = null;
            fragment.captchaLayout.setVisibility(View.GONE);
            return;
        }
        fragment.captchaUrl = result.text;
        fragment.captchaInput.setText(null);
        fragment.captchaLayout.setVisibility(View.VISIBLE);
        Glide.with(fragment).load(result.text).into(fragment.captchaImage);
    }
}
