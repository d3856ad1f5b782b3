package com.nabinbhandari.android.permissions;

import java.io.Serializable;

/**
 * How a permission request is presented: the dialogs' texts and whether the request screen starts
 * in a new task.
 */
public final class PermissionOptions implements Serializable {
    public boolean createNewTask;
    public String rationaleDialogTitle;
    public String settingsDialogMessage;
    public String settingsText;

    public PermissionOptions setCreateNewTask(boolean createNewTask) {
        this.createNewTask = createNewTask;
        return this;
    }

    public PermissionOptions setRationaleDialogTitle(String title) {
        this.rationaleDialogTitle = title;
        return this;
    }

    public PermissionOptions setSettingsDialogMessage(String message) {
        this.settingsDialogMessage = message;
        return this;
    }

    public PermissionOptions setSettingsText(String text) {
        this.settingsText = text;
        return this;
    }
}
