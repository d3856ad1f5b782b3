package app.request;

/**
 * An item that carries an int kind; IntKeyExtractor's non-help mode sorts by it.
 */
public interface Request {

    int getKind();
}
