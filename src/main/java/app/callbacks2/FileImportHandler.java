package app.callbacks2;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResultCallback;

import com.canhub.cropper.CropImageView;

import app.callbacks.ItemClickListener;
import app.quotes.support.AppUtils;
import com.galnonia.positivelifequotes.activities.DetailActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Callbacks for {@code DetailActivity}. Two interfaces in one host:
 *
 * <ul>
 *   <li>{@link ActivityResultCallback}: image picker result. Copies the
 *       picked file out of the content resolver into the app cache dir,
 *       saves that file into internal storage, then calls
 *       {@code DetailActivity.loadBackgroundImage} with the saved path.</li>
 *   <li>{@link ItemClickListener}: font style item click. Loads the selected
 *       asset typeface, applies it to {@code quoteTextView}, stores
 *       {@code fontStyleToSave} and logs {@code FONT_STYLE} analytics.</li>
 * </ul>
 */
public final class FileImportHandler
        implements
        ActivityResultCallback<CropImageView.CropResult>,
        ItemClickListener {

    public final DetailActivity activity;

    public FileImportHandler(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(CropImageView.CropResult result) {
        try {
            // The code proceeds only when getError() is null and getUriContent() holds a Uri;
            // otherwise the callback does nothing.
            if (result != null && result.getError() == null) {
                Uri uri = result.getUriContent();
                if (uri != null) {
                    DetailActivity activity = this.activity;
                    Context context = activity.instance;
                    String path = uri.getPath();
                    String savedPath = null;
                    String filePath;
                    // When the path is null or does not start with "file://", the Uri is copied
                    // through the content resolver into the cache dir.
                    if (path == null || !path.startsWith("file://")) {
                        // Content Uri: copy it into a temp file in the cache dir first.
                        String extension;
                        // The extension comes from the resolver's MIME type for content Uris,
                        // otherwise from the path. Either may be null, which gives a name ending
                        // in a bare dot.
                        if ("content".equals(uri.getScheme())) {
                            extension = MimeTypeMap.getSingleton()
                                    .getExtensionFromMimeType(context.getContentResolver().getType(uri));
                        } else {
                            String uriPath = uri.getPath();
                            if (uriPath == null) {
                                extension = null;
                            } else {
                                extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uriPath))
                                        .toString());
                            }
                        }
                        String suffix = extension == null ? "" : extension;
                        String fileName = "temp_file_"
                                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "."
                                + suffix;
                        // The name has one-second resolution, so two picks within the same second
                        // reuse temp_file_yyyyMMdd_HHmmss.ext and overwrite it.
                        File tempFile = new File(context.getCacheDir(), fileName);
                        tempFile.createNewFile();
                        FileOutputStream output = null;
                        InputStream input = null;
                        try {
                            output = new FileOutputStream(tempFile);
                            input = context.getContentResolver().openInputStream(uri);
                            // A null stream leaves an empty temp file, which is still copied on.
                            if (input != null) {
                                byte[] buffer = new byte[8192];
                                while (true) {
                                    int read = input.read(buffer);
                                    if (read <= 0) {
                                        break;
                                    }
                                    output.write(buffer, 0, read);
                                }
                            }
                            output.flush();
                        } catch (Exception e) {
                            // A failed read leaves a truncated file, which is not loaded.
                            e.printStackTrace();
                            return;
                        } finally {
                            if (input != null) {
                                input.close();
                            }
                            if (output != null) {
                                output.close();
                            }
                        }
                        filePath = tempFile.getPath();
                    } else {
                        filePath = uri.getPath();
                    }
                    File file = new File(filePath);
                    Context appContext = activity.instance;
                    try {
                        // The copy keeps the temp file's name in filesDir and overwrites any
                        // existing file of that name (append false).
                        File savedFile = new File(appContext.getFilesDir(), file.getName());
                        byte[] buffer = new byte[512];
                        FileInputStream input = new FileInputStream(file.getAbsolutePath());
                        FileOutputStream output = new FileOutputStream(savedFile, false);
                        while (true) {
                            int read = input.read(buffer, 0, 512);
                            if (read <= 0) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                        input.close();
                        output.close();
                        savedPath = savedFile.getAbsolutePath();
                    } catch (IOException e) {
                        AppUtils.logException(e);
                    }
                    // If the copy above threw, savedPath is still null and null is what reaches
                    // backgroundImageUrl and loadBackgroundImage.
                    MainActivity.backgroundImageUrl = savedPath;
                    activity.loadBackgroundImage(savedPath);
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, is rethrown unchanged because onActivityResult
            // cannot declare checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onItemClick(View view, int pos, String item) {
        DetailActivity activity = this.activity;
        // fontIndex is set before the lookup, so it changes even if loading fails. A pos outside
        // fontNames throws inside the try and is only logged.
        activity.fontIndex = pos;
        try {
            Typeface typeface = Typeface.createFromAsset(activity.getAssets()
                    , "fonts/" + DetailActivity.fontNames[pos]);
            // fontStyleToSave is set only after the asset has loaded, and independently of whether
            // quoteTextView exists.
            activity.fontStyleToSave = DetailActivity.fontNames[pos];
            if (activity.quoteTextView != null) {
                activity.quoteTextView.setTypeface(typeface);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        AppUtils.logEvent(activity.analytics, activity.screenName, "TEXT_SETTINGS", "FONT_STYLE");
    }

    // Rethrows checked exceptions unchanged from a method that cannot declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
