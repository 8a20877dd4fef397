/*
 * Shows the finished image and lets the user save it to Pictures/BlurPhoto or share it. onCreate
 * reads the result from ActiveSelection: either a saved file, loaded with Glide, or a bitmap in
 * memory. Saving and sharing both capture what the image view has drawn and write it as a
 * full-quality JPEG. Sharing then goes through shareAfterAd, which shows an interstitial first
 * unless adShown is set, before shareToApp picks the target from a link code. Saving checks
 * storage permission first, and a denial leads to a dialog that can ask again.
 */
package net.branobex.blurphoto.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.editor.listeners.FileOpenTask;

import app.blur.editor.util.ActiveSelection;

import net.branobex.blurphoto.R;

public class OutputActivity extends AppCompatActivity {

  public static final int DEFAULT_CODE = 0;
  /**
   * While false, sharing waits behind an interstitial carried by FileOpenTask; while true,
   * shareToApp runs at once.
   */
  public boolean adShown = false;

  @BindView(R.id.TvTitle)
  public TextView TvTitle;
  @BindView(R.id.Imgoutput)
  public ImageView Imgoutput;
  public Bitmap bitmap;
  public File savedFile;

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    // Request code 1 is the one requestStoragePermission uses. A grant returns without resuming
    // the save, so the user taps save again. An empty result array throws, is caught, and returns
    // without the dialog.
    if (requestCode == 1) {
      try {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          return;
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        return;
      }
    }

    // A denial, or any other request code, reaches this dialog; its positive button asks again and
    // its negative button only closes it.
    AlertDialog.Builder builder = null;
    // The Material alert theme is passed only from API 21, where it exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
    } else {
      builder = new AlertDialog.Builder(this);
    }
    builder.setTitle("Permission alert")
            .setMessage("If you don't give permission you can't save or share it.")
            .setPositiveButton("Give Permission", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                requestStoragePermission();
              }
            })
            .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
              }
            })
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show();
  }

  public final boolean hasStoragePermission() {
    return checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED;
  }

  public void saveImage() {
    // A non-null savedFile means the image was opened from a file already on disk, so nothing is
    // written again.
    if(savedFile != null) {
      Toast.makeText(this, "Already downloaded", Toast.LENGTH_SHORT).show();
      return;
    }

    // Without the permission, the save stops after the request and is not resumed from the result
    // callback.
    if(!hasStoragePermission()) {
      requestStoragePermission();
      return;
    }

    // The name has one-second resolution: two saves within the same second get the same name, and
    // the later write replaces the earlier file.
    SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
    String timestamp = s.format(new Date());
    Bitmap temp;
    try {
      // Captures the view's drawn pixels at the view's size, not the source bitmap. The copy is
      // taken before the cache is disabled, because disabling it can release the cached bitmap. A
      // null cache throws and is caught, nothing is saved and a toast says so.
      Imgoutput.setDrawingCacheEnabled(true);
      temp = Bitmap.createBitmap(Imgoutput.getDrawingCache());
      Imgoutput.setDrawingCacheEnabled(false);
      String root = Environment.getExternalStoragePublicDirectory(
              Environment.DIRECTORY_PICTURES).getAbsolutePath();
      String fullPath = root + "/BlurPhoto/";
      java.io.File myDir = new java.io.File(fullPath);
      myDir.mkdirs();
      String fname = "Splashphoto" + timestamp + ".jpg";
      java.io.File file = new java.io.File(myDir, fname);
      // try-with-resources closes the stream even if compression throws; quality 100 is the
      // highest JPEG setting.
      try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
        temp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
      }

      // The media scan makes the new file visible to gallery apps; nothing waits for it to
      // complete.
      MediaScannerConnection.scanFile(this, new String[]{
                      file.toString()}, null,
              new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
              });
      Toast.makeText(this, "Download Completed at " + fullPath, Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(this, "Download failed", Toast.LENGTH_SHORT).show();
    }
  }

  public final void requestStoragePermission() {
    // Below API 23 no request is made, since storage permission is granted at install time there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requestPermissions(
              new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
  }

  /**
   * Uses the same capture as saveImage, but writes to Pictures/Share Images/sent/tempImg plus the
   * timestamp and .jpg, with no permission check. Any failure is only printed and nothing is
   * shared.
   */
  public void prepareAndShare(String link) {
    SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
    String timestamp = s.format(new Date());
    try {
      Imgoutput.setDrawingCacheEnabled(true);
      Bitmap temp = Bitmap.createBitmap(Imgoutput.getDrawingCache());
      Imgoutput.setDrawingCacheEnabled(false);
      String path = Environment.getExternalStoragePublicDirectory(
              Environment.DIRECTORY_PICTURES).getAbsolutePath();
      java.io.File file = new java.io.File(
              path + java.io.File.separator + "Share Images" + java.io.File.separator + "sent" + java.io.File.separator);
      file.mkdirs();
      String fname = "tempImg" + timestamp + ".jpg";
      java.io.File newfile = new java.io.File(file, fname);
      try (java.io.FileOutputStream out = new java.io.FileOutputStream(newfile)) {
        temp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
      }
      shareAfterAd(link, newfile);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Link codes: 1 opens a system chooser, 2 to 4 send straight to one fixed app package each, and
   * 7 offers the image to set-as handlers. Any other code does nothing. Each branch wraps the file
   * in a content URI first.
   */
  public final void shareToApp(String link, File newfile) {
    if (link.equals("1")) {
      Uri uri = null;
      try {
        String packageName = getPackageName();
        Log.d("provider", "share: " + packageName + ".fileProvider");
        uri = FileProvider.getUriForFile(this,
                packageName + ".fileProvider", new java.io.File(newfile.getAbsolutePath()));
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/png");
        startActivityForResult(Intent.createChooser(share, "Share File"), 33);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (link.equals("2")) {
      // This catch also covers a URI failure from FileProvider, which shows the same not-installed
      // toast.
      try {
        Uri uri = FileProvider.getUriForFile(this,
                getPackageName() + ".fileProvider", new java.io.File(newfile.getAbsolutePath()));
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/png");
        // setPackage limits the intent to that package, so startActivity throws
        // ActivityNotFoundException when the app is not installed, which leads to the toast.
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(sendIntent);
      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(this, "WhatsApp App not found. Please install it", Toast.LENGTH_SHORT)
                .show();
      }
    } else if (link.equals("3")) {
      try {
        Uri uri = FileProvider.getUriForFile(this,
                getPackageName() + ".fileProvider", new java.io.File(newfile.getAbsolutePath()));
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/png");
        sendIntent.setPackage("com.facebook.katana");
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(sendIntent);
      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(this, "Facebook App not found. Please install it", Toast.LENGTH_SHORT)
                .show();
      }
    } else if (link.equals("4")) {
      try {
        Uri uri = FileProvider.getUriForFile(this,
                getPackageName() + ".fileProvider", new java.io.File(newfile.getAbsolutePath()));
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/png");
        sendIntent.setPackage("com.instagram.android");
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(sendIntent);
      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(this, "Instagram App not found. Please install it", Toast.LENGTH_SHORT)
                .show();
      }
    } else if (link.equals("7")) {
      try {
        // Unlike the other branches, the authority comes from a string resource, which must name
        // the same provider for the URI to resolve.
        Uri uri = FileProvider.getUriForFile(this,
                getString(R.string.fileprovider), new java.io.File(newfile.getAbsolutePath()));
        Intent sendIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
        sendIntent.setDataAndType(uri, "image/*");
        sendIntent.putExtra("mimeType", "image/*");
        // Grants the receiving app read access to the content URI for this intent.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sendIntent, "Set As"));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public final void shareAfterAd(final String link, final File newfile) {
    if (!adShown) {
      // The activity, link code and file are passed to FileOpenTask; what follows the ad is up to
      // that task.
      InterstitialAdManager.getInstance().showInterstitial(OutputActivity.this, new FileOpenTask(this, link, newfile));
    } else {
      shareToApp(link, newfile);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_output);
    ButterKnife.bind(this);
    try {
      // ActiveSelection carries the result from the previous screen; its file, when set, takes
      // precedence over its bitmap.
      savedFile = ActiveSelection.getInstance().file;
      if (savedFile == null) {
        bitmap = ActiveSelection.getInstance().bitmap;
        Imgoutput.setImageBitmap(bitmap);
      } else {
        RequestManager requestManager = Glide.with(this);
        // Each load decodes from the disk cache or the file rather than reusing a bitmap held in
        // Glide's memory cache.
        RequestBuilder builder = requestManager.load(savedFile);
        ((RequestBuilder) ((RequestBuilder) builder.diskCacheStrategy(DiskCacheStrategy.ALL)).skipMemoryCache(true))
                .into(Imgoutput);
      }
      TvTitle.setText("Save Image");
    } catch (Exception ex) {
      // A failure leaves the image and title unset; the banner below is still shown.
      ex.printStackTrace();
    }
    BannerAdManager.getInstance().showBanner(this);
  }

  @Override
  public void onDestroy() {
    BannerAdManager.getInstance().destroy();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    // The banner pauses before the activity does and resumes after it.
    BannerAdManager.getInstance().pause();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    BannerAdManager.getInstance().resume();
  }

  @Override
  public void onBackPressed() {
    // Back closes the screen only through the interstitial's onFinished callback.
    InterstitialAdManager.getInstance().showInterstitial(OutputActivity.this, new InterstitialAdManager.InterstitialCallback() {
      @Override
      public void onFinished() {
        finish();
      }
    });
  }


}
