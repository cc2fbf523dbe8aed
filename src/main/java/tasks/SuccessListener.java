package tasks;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Image bytes downloaded for a dialog's ImageView (kind 2: the new-app dialog): success shows them,
 * failure hides the image.
 */
public final class SuccessListener implements OnSuccessListener<byte[]>, OnFailureListener {
    public final ImageView imageView;

    public SuccessListener(int kind, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onSuccess(byte[] bytes) {
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    @Override
    public final void onFailure(Exception e) {
        imageView.setVisibility(View.GONE);
    }
}
