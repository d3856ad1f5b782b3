/*
 * Unchecked exception that carries only a message and no cause.
 */
package util.exceptions;

public final class AppException extends java.lang.RuntimeException {

    private static final long serialVersionUID = 8517344746016032542L;

    public AppException(java.lang.String msg) {
        super(msg);
    }

}
