package auth;

/**
 * The values of one login attempt as the form holds them: email, password, the typed captcha and
 * the id of the captcha image it answers ("" when no captcha was asked).
 */
public final class LoginForm {
    public Object email;
    public Object password;
    public Object captcha;
    public String captchaId;
}
