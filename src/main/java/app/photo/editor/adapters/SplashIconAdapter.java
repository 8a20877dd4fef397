/*
 * Reads the asset folder once in the constructor, keeps the file names that contain "mask" in
 * sorted order, and shows one decoded mask per row. Tapping a row decodes the mask and its
 * matching frame or shadow again and hands both to the listener as a new SplashSticker. The splash
 * flag picks the folder and which companion file goes with each mask.
 */
package app.photo.editor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.photo.editor.sticker.SplashSticker;
import lib.bitmap.tools.common.ActivityUtils;
import net.branobex.blurphoto.R;

/**
 * Lists the shapes in assets blur/icons/ (splash/icons/ in splash mode), each a mask with its
 * frame, and hands the tapped one to the listener.
 */
public class SplashIconAdapter extends RecyclerView.Adapter<SplashIconAdapter.ViewHolder> {

    public interface Listener {
        void onShapeSelected(SplashSticker sticker);
    }

    private final Context context;
    private final Listener listener;
    private final String folder;
    private final List<String> masks = new ArrayList<>();

    public SplashIconAdapter(Context context, Listener listener, boolean isSplash) {
        this.context = context;
        this.listener = listener;
        this.folder = isSplash ? "splash/icons" : "blur/icons";
        try {
            for (String name : context.getAssets().list(this.folder)) {
                // Frames and shadows lack "mask" in their names, so only masks become rows.
                if (name.contains("mask")) {
                    this.masks.add(name);
                }
            }
        } catch (IOException e) {
            // An unreadable folder is logged and leaves the list empty, so the adapter shows no
            // rows.
            e.printStackTrace();
        }
        // Sorting is by string, so mask10 comes before mask2.
        Collections.sort(this.masks);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_splash_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // blur_N_mask.png goes with blur_N_shadow.png, maskN.png with frameN.png.
        final String mask = this.folder + "/" + this.masks.get(position);
        // Neither folder name contains "mask", so replace only changes the file name part of the
        // path.
        final String frame = mask.replace("mask", this.folder.startsWith("splash") ? "frame" : "shadow");
        // The row bitmap is decoded from assets on every bind.
        holder.icon.setImageBitmap(ActivityUtils.loadAssetBitmap(this.context, mask));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fresh bitmaps on each tap give every sticker its own mask and frame.
                listener.onShapeSelected(new SplashSticker(ActivityUtils.loadAssetBitmap(context, mask), ActivityUtils.loadAssetBitmap(context, frame)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.masks.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.imgSplashIcon);
        }
    }
}
