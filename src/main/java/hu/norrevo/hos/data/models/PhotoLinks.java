/*
 * Serializable holder for four strings: a small file, a big file, a delete link and an info text.
 * Each field has a plain getter and setter, with no checks, so any of them may stay null.
 */
package hu.norrevo.hos.data.models;

import java.io.Serializable;

public final class PhotoLinks implements Serializable {
    String smallFile;
    String bigFile;
    String deleteLink;
    String info;

    public final void setDeleteLink(String deleteLink) {
        this.deleteLink = deleteLink;
    }

    public final String getSmallFile() {
        return smallFile;
    }

    public final void setBigFile(String bigFile) {
        this.bigFile = bigFile;
    }

    public final void setSmallFile(String smallFile) {
        this.smallFile = smallFile;
    }

    public final void setInfo(String info) {
        this.info = info;
    }

    public final String getInfo() {
        return info;
    }

    public final String getBigFile() {
        return bigFile;
    }

    public final String getDeleteLink() {
        return deleteLink;
    }
}
