package ui.search;

/**
 * The settings a file zip task runs with.
 */
public final class FileTaskParameters {
}
