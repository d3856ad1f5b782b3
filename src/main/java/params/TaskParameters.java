package params;

import ui.search.FileTaskParameters;

/**
 * What a zip task works on, with the archive settings it was given.
 */
public abstract class TaskParameters {
    public final FileTaskParameters settings;

    public TaskParameters(FileTaskParameters settings) {
        this.settings = settings;
    }
}
