/*
 * Pairs a Path with the Paint to draw it; the references are final, but the Path and Paint
 * themselves stay mutable.
 */
package app.editor.drawing;

import android.graphics.Paint;
import android.graphics.Path;

/** One brush stroke of the shape editor: its path and the paint it was drawn with. */
public class EditAction {
    public final Path path;
    public final Paint paint;

    public EditAction(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }
}
