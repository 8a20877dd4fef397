/*
 * Binds MyFileActivity's views: it assigns the grid, the bulk-delete icon and the empty-list label
 * to the activity's fields and attaches two click handlers. The delete icon asks for confirmation
 * in a dialog whose yes and no buttons hand off to DeleteConfirmListener and DeleteCancelListener.
 * The back icon runs the activity's own back logic. The clickable views are kept so that unbind
 * can detach their listeners.
 */
package net.branobex.blurphoto.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.blur.editor.listeners.DeleteCancelListener;
import app.editor.listeners.DeleteConfirmListener;

import net.branobex.blurphoto.R;

public class MyFileActivity_ViewBinding implements Unbinder {
    public View imgdeleteView;
    public View imgbackView;

    public MyFileActivity_ViewBinding(final MyFileActivity target, View source) {

        target.Rvfilelist = (RecyclerView) Utils.castView(Utils.findRequiredView(source, R.id.Rvfilelist, "field 'Rvfilelist'"), R.id.Rvfilelist, "field 'Rvfilelist'", RecyclerView.class);
        View view;
        // One lookup serves both the field and the click binding, so the view stored in imgdelete
        // is the one carrying the handler.
        view = Utils.findRequiredView(source, R.id.imgdelete, "field 'imgdelete' and method 'calltodeleteall'");
        target.imgdelete = (ImageView) Utils.castView(view, R.id.imgdelete, "field 'imgdelete'", ImageView.class);
        imgdeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MyFileActivity activity = target;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Alert!!");
                builder.setMessage("Are you sure to delete selected image ?");
                // The dialog itself deletes nothing; the outcome of each button rests on the
                // listener that is given the activity.
                builder.setPositiveButton("yes", new DeleteConfirmListener(activity));
                builder.setNegativeButton("No", new DeleteCancelListener(activity));
                builder.show();
            }
        });
        target.tvNoFile = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tvNoFile, "field 'tvNoFile'"), R.id.tvNoFile, "field 'tvNoFile'", TextView.class);
        view = Utils.findRequiredView(source, R.id.Imgback, "method 'callonback'");
        imgbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Going through onBackPressed means the icon, like system back, first leaves
                // selection mode.
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        imgdeleteView.setOnClickListener(null);
        imgdeleteView = null;
        imgbackView.setOnClickListener(null);
        imgbackView = null;
    }
}
