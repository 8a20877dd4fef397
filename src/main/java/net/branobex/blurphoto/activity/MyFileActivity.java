/*
 * Shows the images saved under the public Pictures/BlurPhoto folder as a two-column grid, newest
 * first, and has a selection mode for deleting several at once. loadFiles rebuilds the shared
 * files list and attaches a new FileAdapter. The adapter and its row listeners read that list and
 * the selectionMode flag, so both must be in place before rows bind. Back first leaves selection
 * mode, and otherwise leaves the screen after an interstitial. The banner ad follows the
 * activity's create, pause, resume and destroy calls.
 */
package net.branobex.blurphoto.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;

import app.editor.listeners.CheckBoxListener;
import app.editor.listeners.DeleteDialogListener;
import app.editor.listeners.ItemClickListener;
import app.editor.listeners.LongClickListener;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import app.blur.editor.model.FileItem;

import net.branobex.blurphoto.R;

public class MyFileActivity extends AppCompatActivity {
  /**
   * Backing list for the adapter: each entry pairs a file with its checked state, and grid
   * positions are indexes into it.
   */
  public ArrayList<FileItem> files = new ArrayList<FileItem>();
  @BindView(R.id.Rvfilelist)
  public RecyclerView Rvfilelist;

  @BindView(R.id.tvNoFile)
  public TextView tvNoFile;
  @BindView(R.id.imgdelete)
  public ImageView imgdelete;

  /**
   * When true, rows show checkboxes in place of the single-delete overlay; onBackPressed resets
   * it.
   */
  public boolean selectionMode = false;
  public FileAdapter adapter;

  public void loadFiles() {
    files.clear();
    String root = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath();
    File myDir = new File(root + "/BlurPhoto/");

    // Creating the folder first means a first run gets an empty listing. listFiles returns null
    // for a missing folder or on an I/O error, and that case is handled just below.
    myDir.mkdirs();
    // This local array shadows the field of the same name, so the list is reached as this.files
    // further down.
    File[] files = myDir.listFiles(new FilenameFilter() {
      @Override
      public boolean accept(File file, String name) {
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
      }
    });
    // A null listing returns before the adapter is attached, leaving the grid and the empty label
    // as they were.
    if (files == null) {
      return;
    }
    if (files.length > 0) {
      try {
        if (files.length > 1) {
          // Newest files first
          Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object first, Object second) {
              // Sorts in descending order of modification time. With first at 200 and second at
              // 100, the first branch returns -1 and keeps first ahead, so the newer file leads.
              long firstModified = ((File)first).lastModified();
              long secondModified = ((File)second).lastModified();
              if (secondModified < firstModified) {
                return -1;
              } else if (firstModified < secondModified) {
                return 1;
              } else {
                return 0;
              }
            }
          });
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    for (File f : files) {
      FileItem item = new FileItem();
      item.file = f;
      item.selected = false;
      this.files.add(item);
    }
    // Each call replaces the layout manager and the adapter, together with every row listener the
    // old adapter created.
    Rvfilelist.setLayoutManager(new GridLayoutManager(this, 2));
    Rvfilelist.setHasFixedSize(true);
    adapter = new FileAdapter(this);
    adapter.activity = this;
    Rvfilelist.setAdapter(adapter);
    // The label is only ever made visible here; a later call that finds files does not hide it
    // again.
    if (this.files.size() == 0) {
      tvNoFile.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onBackPressed() {
    // In selection mode, back only leaves that mode: it hides the bulk-delete icon and rebinds
    // every row, so the checkboxes give way to the delete overlays.
    if (selectionMode) {
      selectionMode = false;
      imgdelete.setVisibility(View.GONE);
      adapter.notifyDataSetChanged();
    } else
        InterstitialAdManager.getInstance().showInterstitial(this, new InterstitialAdManager.InterstitialCallback() {
          @Override
          public void onFinished() {
            finish();
          }
        });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_file);
    ButterKnife.bind(this);

    loadFiles();
    BannerAdManager.getInstance().showBanner(this);
  }

  @Override
  public void onDestroy() {
    BannerAdManager.getInstance().destroy();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    BannerAdManager.getInstance().pause();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    BannerAdManager.getInstance().resume();
  }

  public class FileAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    /** The screen whose list and selection mode the item listeners read and change. */
    public MyFileActivity activity;

    public FileAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = inflater.inflate(R.layout.filelistitem, parent, false);
      return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      final ViewHolder viewHolder = (ViewHolder) holder;
      try {

        final MyFileActivity fileActivity = MyFileActivity.this;
        RequestManager requestManager = Glide.with(MyFileActivity.this);
        // The content URI's authority is the package name plus .fileProvider. getUriForFile throws
        // for a file outside the provider's configured paths; the catch below absorbs that and
        // leaves the recycled row as it was.
        Uri uri = FileProvider.getUriForFile(fileActivity,
                getPackageName() + ".fileProvider", files.get(position).file);
        RequestBuilder builder = requestManager.load(uri);
        builder.into(viewHolder.thumbnail);
        viewHolder.thumbnail.setOnClickListener(new ItemClickListener(this, position));
        if (selectionMode) {
          viewHolder.checkBox.setVisibility(View.VISIBLE);
          viewHolder.deleteOverlay.setVisibility(View.GONE);
        } else {
          viewHolder.checkBox.setVisibility(View.GONE);
          viewHolder.deleteOverlay.setVisibility(View.VISIBLE);
        }
        // The listener is attached before setChecked, so the state change below reaches the
        // listener for this position and not one left on the recycled row from an earlier
        // position.
        viewHolder.checkBox.setOnCheckedChangeListener(new CheckBoxListener(this, position));
        if (files.get(position).selected) {
          viewHolder.checkBox.setChecked(true);
        } else {
          viewHolder.checkBox.setChecked(false);
        }
        viewHolder.deleteOverlay.setOnClickListener(new DeleteDialogListener(this, position, fileActivity));
        viewHolder.thumbnail.setOnLongClickListener(new LongClickListener(this));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    @Override
    public int getItemCount() {
      return files.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
      public ImageView thumbnail;
      public RelativeLayout deleteOverlay;
      public CheckBox checkBox;

      public ViewHolder(View itemView) {
        super(itemView);
        thumbnail = (ImageView) itemView.findViewById(R.id.imgShape);
        deleteOverlay = (RelativeLayout) itemView.findViewById(R.id.imgdelete);
        this.checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
      }
    }
  }
}
