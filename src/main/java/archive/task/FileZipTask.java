/*
 * Bundles a source file and a zip model with the parameters passed on to the TaskParameters
 * constructor.
 */
package archive.task;

import java.io.File;

import params.TaskParameters;

import model.ZipModel;

import ui.search.FileTaskParameters;

public final class FileZipTask extends TaskParameters {
    public final ZipModel zipModel;
    public final File sourceFile;

    public FileZipTask(File file, ZipModel zipModel, FileTaskParameters data) {
        super(data);
        this.sourceFile = file;
        this.zipModel = zipModel;
    }
}
