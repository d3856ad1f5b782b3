/*
 * Holds one MultiHolder, created at class load and shared through a static field.
 */
package app.metadata;

import app.linkpreview.MultiHolder;

public abstract class HttpDefaults {

  public static final MultiHolder sharedClient = new MultiHolder();
}
