package app.callbacks2;

import android.database.DataSetObservable;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;

import pager.BasePagerAdapter;

import com.galnonia.positivelifequotes.activities.DetailQuoteImageActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;

public final class QuotePagerAdapter extends BasePagerAdapter {
    public final DetailQuoteImageActivity activity;
    public final LayoutInflater inflater;
    public AppCompatImageView imageView;

    public QuotePagerAdapter(DetailQuoteImageActivity detailQuoteImageActivity) {
        this.activity = detailQuoteImageActivity;
        new DataSetObservable();
        this.inflater = (LayoutInflater) detailQuoteImageActivity.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        // Reports one page when the list is null, but zero for an empty list.
        return MainActivity.imageQuoteList != null ? MainActivity.imageQuoteList.size() : 1;
    }
}
