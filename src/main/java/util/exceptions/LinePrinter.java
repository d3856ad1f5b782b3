/*
 * Writes one line of text to a PrintStream or a PrintWriter, chosen by kind, so one writeLine call
 * serves both output types.
 */
package util.exceptions;

public final class LinePrinter extends com.bumptech.glide.u5e8_2 {

    // 0: the object is a PrintStream, other: a PrintWriter
    public final int kind;
    public final java.lang.Object object;

    public LinePrinter(final java.lang.Object object, final int kind) {
        this.kind = kind;
        this.object = object;
    }

    public final void writeLine( final java.lang.String line ) {
        java.lang.Object obj = this.object;
        switch (this.kind) {

            case 0: {
                ((java.io.PrintStream) obj ).println((java.lang.Object) line);
                return ;
            }


            // Any kind other than 0 treats the object as a PrintWriter, and an object of the wrong
            // type fails this cast with ClassCastException.
            default: {
                ((java.io.PrintWriter) obj ).println((java.lang.Object) line);
            }

        }
    }

}
