/*
 * Plain holder; file starts null and selected starts false until set.
 */
package app.blur.editor.model;

import java.io.File;

/** One saved image in MyFileActivity's list, and whether it is checked in selection mode. */
public class FileItem {
    public File file;
    public boolean selected;
}
