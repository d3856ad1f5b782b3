package params;

/**
 * A part of the work a request task is built from (AbstractMenuTask's third constructor keeps it
 * as is and reads nothing from it).
 */
public final class RequestParams {
}
