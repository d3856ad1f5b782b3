package handler;

import app.forum.request.ResponseListener;

/** Receives the text result of a captcha-aware request. */
public interface ResponseHandler extends ResponseListener {
}
