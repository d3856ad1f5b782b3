package diagnostics;

/**
 * Where a diagnostic message points: the source's name and a line in it.
 */
public interface SourceLocation {
    String getSourceName();

    int getLineNumber();
}
