/*
 * Stand-in for com.firebase.ui.storage.images.FirebaseImageLoader (FirebaseUI Storage, not served
 * as its Firebase Storage dependency is not): the Glide ModelLoader that loads a StorageReference
 * as an InputStream, here the bytes of the local bucket file that the Storage stand-in serves.
 */
package com.firebase.ui.storage.images;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public class FirebaseImageLoader implements ModelLoader<StorageReference, InputStream> {

    public static class Factory implements ModelLoaderFactory<StorageReference, InputStream> {
        @Override
        public ModelLoader<StorageReference, InputStream> build(MultiModelLoaderFactory factory) {
            return new FirebaseImageLoader();
        }

        @Override
        public void teardown() {
        }
    }

    @Override
    public LoadData<InputStream> buildLoadData(StorageReference reference, int width, int height, Options options) {
        return new LoadData<>(new ObjectKey(reference.getPath()), new StorageFetcher(reference));
    }

    @Override
    public boolean handles(StorageReference reference) {
        return true;
    }

    private static class StorageFetcher implements DataFetcher<InputStream> {
        private final StorageReference reference;
        private InputStream stream;

        StorageFetcher(StorageReference reference) {
            this.reference = reference;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            try {
                // Reads the whole object into memory with getBytes and blocks this thread until it
                // arrives, whereas FirebaseUI streams the object through a Storage download task
                // and hands the stream to Glide when that task succeeds.
                stream = new ByteArrayInputStream(Tasks.await(reference.getBytes(Long.MAX_VALUE)));
                callback.onDataReady(stream);
            } catch (ExecutionException e) {
                callback.onLoadFailed(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // Only drops the reference to the stream; FirebaseUI closes its stream here.
            stream = null;
        }

        /**
         * Does nothing in this stub, so a load keeps running to its end; FirebaseUI cancels the
         * download task while it is still in progress.
         */
        @Override
        public void cancel() {
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
