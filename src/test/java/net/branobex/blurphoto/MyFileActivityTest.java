/*
 * Robolectric tests for the "my creations" screen, which lists image files in the BlurPhoto folder
 * under the pictures directory. `save` writes small JPEGs with chosen modification times so the
 * expected newest-first order is known. The helpers read the adapter's `FileItem` list and reach
 * views inside the RecyclerView's holders. The tests open an image, delete one image or a ticked
 * selection after a confirm dialog, rebind a holder, and filter by file extension.
 */
package net.branobex.blurphoto;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.blur.editor.model.FileItem;
import app.blur.editor.util.ActiveSelection;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import net.branobex.blurphoto.activity.MyFileActivity;
import net.branobex.blurphoto.activity.OutputActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My creations lists, opens and deletes the saved images. */
@RunWith(RobolectricTestRunner.class)
public class MyFileActivityTest {
    /**
     * The folder the screen lists, set again before each test.
     */
    private File dir;

    @Before
    public void alignPictures() throws ReflectiveOperationException {
        // `PicturesFolder.prepare()` returns the pictures directory the tests use. The screen
        // reads the "BlurPhoto" folder inside it.
        dir = new File(PicturesFolder.prepare(), "BlurPhoto");
    }

    /**
     * Always writes an 8x8 JPEG, whatever the name's extension, so only the name decides whether
     * the file is listed. The modification time sets its place in the list.
     */
    private File save(String name, long time) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(time);
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Maps the adapter's items back to files, so a whole list can be compared with `assertEquals`.
     */
    private static List<File> listed(MyFileActivity activity) {
        List<File> files = new ArrayList<>();
        for (FileItem item : activity.files) {
            files.add(item.file);
        }
        return files;
    }

    /**
     * Finds a view inside the holder bound to a position. This works only for positions that are
     * laid out.
     */
    private static View item(MyFileActivity activity, int position, int id) {
        return activity.Rvfilelist.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void clickAndSayYes(View view) {
        view.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void listsNewestFirstOpensDeletesOneThenTheSelected() throws IOException {
        File old = save("a.jpg", 1_000_000L);
        File middle = save("b.png", 3_000_000L);
        File newest = save("c.jpeg", 4_000_000L);
        File oldest = save("d.jpg", 500_000L);
        MyFileActivity activity = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        idle();
        // Sorted by modification time: c at 4,000,000, b at 3,000,000, a at 1,000,000 and d at
        // 500,000.
        assertEquals(asList(newest, middle, old, oldest), listed(activity));

        // Opening an image puts its file in the shared selection and starts the output screen.
        item(activity, 0, R.id.imgShape).performClick();
        idle();
        assertEquals(OutputActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(newest, ActiveSelection.getInstance().file);

        // Position 1 is b, so b is deleted from disk and from the list.
        clickAndSayYes(item(activity, 1, R.id.imgdelete));
        assertFalse(middle.exists());
        assertEquals(asList(newest, old, oldest), listed(activity));

        // A long press turns on selection mode and shows the delete button. Positions 0 and 2 are
        // then the newest and the oldest file, because b is gone.
        item(activity, 0, R.id.imgShape).performLongClick();
        idle();
        assertEquals(View.VISIBLE, activity.imgdelete.getVisibility());
        item(activity, 0, R.id.checkbox).performClick();
        item(activity, 2, R.id.checkbox).performClick();
        clickAndSayYes(activity.imgdelete);
        assertEquals(asList(old), listed(activity));
        assertFalse(newest.exists() || oldest.exists());
        assertFalse(activity.selectionMode);
        assertEquals(View.GONE, activity.imgdelete.getVisibility());

        // Selection mode is already off, so back finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * a.jpg is newer and so sits at position 0.
     */
    @Test
    public void aReusedCellKeepsTheTickOfItsFormerPicture() throws IOException {
        File ticked = save("a.jpg", 2_000L);
        File other = save("b.jpg", 1_000L);
        MyFileActivity activity = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        idle();
        item(activity, 0, R.id.imgShape).performLongClick();
        idle();
        item(activity, 0, R.id.checkbox).performClick();
        // The ticked cell's holder is reused for the other picture, as when the grid scrolls.
        activity.adapter.bindViewHolder(activity.Rvfilelist.findViewHolderForAdapterPosition(0), 1);
        clickAndSayYes(activity.imgdelete);
        assertFalse(ticked.exists());
        assertEquals(asList(other), listed(activity));
    }

    @Test
    public void listKeepsOnlyLowerCaseImageExtensions() throws IOException {
        MyFileActivity activity = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        // Before any file exists, the screen shows its "no file" text.
        assertEquals(View.VISIBLE, activity.tvNoFile.getVisibility());

        File jpg = save("x.jpg", 4_000L);
        File jpeg = save("y.jpeg", 3_000L);
        File png = save("z.png", 2_000L);
        save("UPPER.JPG", 5_000L);
        save("notes.txt", 6_000L);
        save("x.jpg.bak", 7_000L);
        // `loadFiles` scans the folder again. Only names ending in lower-case .jpg, .jpeg or .png
        // are kept, so the newer UPPER.JPG, notes.txt and x.jpg.bak are left out, and the rest are
        // ordered by time.
        activity.loadFiles();
        assertEquals(asList(jpg, jpeg, png), listed(activity));
    }
}
