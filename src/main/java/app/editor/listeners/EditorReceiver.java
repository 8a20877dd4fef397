/*
 * Opens the image editor with the image URI string carried by a broadcast. Broadcasts without an
 * imageUri extra are ignored.
 */
package app.editor.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.branobex.blurphoto.activity.ImageEditorActivity;

public class EditorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("imageUri")) {
            Intent editorIntent = new Intent(context, ImageEditorActivity.class);
            editorIntent.putExtra("imageUri", intent.getStringExtra("imageUri"));
            // A receiver's context is not an activity, so starting an activity from it needs the
            // new-task flag.
            editorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(editorIntent);
        }
    }
}
