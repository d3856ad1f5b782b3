/*
 * Holds one of two things, chosen by which constructor runs: a URL (kind 1, from the no-argument
 * constructor) or a diagnostic message (kind 2) whose source name, line number and text reuse the
 * scheme, port and host fields. toString switches on kind to render either form, and any other
 * kind falls back to Object's form. For a URL, scheme and host must be assigned before toString,
 * since both are dereferenced.
 */
package billing;

public final class ParsedUrl {
    public final int kind;
    public int port;
    public String scheme;
    public String host;

    /**
     * The argument is ignored and kind stays 0, so toString gives Object's default text.
     */
    public ParsedUrl(int value) {
        this.kind = 0;
        this.port = 0;
    }

    private String toUrlString() {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(this.scheme);
        stringbuilder.append("://");
        String host = this.host;
        // 58 is the code point of ':'.
        int ipv6portsep = host.indexOf(58);
        // IPv6 literals contain ':' and are wrapped in brackets
        if (ipv6portsep != -1) {
            stringbuilder.append('[');
            stringbuilder.append(this.host);
            stringbuilder.append(']');
        } else {
            stringbuilder.append(this.host);
        }

        // An unset port (-1) takes the scheme default, so "http" with -1 becomes 80, matches the
        // default below and is omitted; "ftp" stays -1 with default -1, also omitted.
        int port = this.port;
        if (port == -1) {
            String scheme = this.scheme;
            if (scheme.equals("http")) {
                port = 80;
            } else if (scheme.equals("https")) {
                port = 443;
            } else {
                port = -1;
            }
        }

        int defaultPort = -1;
        String scheme = this.scheme;
        if (scheme.equals("http")) {
            defaultPort = 80;
        } else if (scheme.equals("https")) {
            defaultPort = 443;
        }

        // the port is only written when it differs from the scheme's default
        if (port != defaultPort) {
            stringbuilder.append(':');
            stringbuilder.append(port);
        }

        return stringbuilder.toString();
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                return this.toUrlString();
            case 2:
                return "<" + this.scheme + ">: " + this.host;
            default:
                return super.toString();
        }
    }

    /**
     * The line number goes into port and the source name into scheme, giving "<source>: message"
     * from toString.
     */
    public ParsedUrl(diagnostics.SourceLocation location, String message) {
        this.kind = 2;
        this.port = location.getLineNumber();
        this.scheme = location.getSourceName();
        this.host = message;
    }

    public ParsedUrl(diagnostics.SourceLocation location, String message, Object[] args) {
        this.kind = 2;
        this.port = location.getLineNumber();
        this.scheme = location.getSourceName();
        // A format string that does not match args throws IllegalFormatException here, at
        // construction.
        this.host = String.format(message, args);
    }

    public ParsedUrl() {
        this.kind = 1;
        // -1 marks the port as unset for toUrlString.
        this.port = -1;
    }
}
