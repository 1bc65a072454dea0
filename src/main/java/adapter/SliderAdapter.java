/*
 * Binds each Slide in the given list to one row inflated from item_blog: the title and description
 * go to two text views, and Glide loads the image link into the image view. RowViewHolder looks up
 * those three views once per inflated row. It is public and static so that BlogAdapter fills the
 * same layout with its own data.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.velvinia.baz.R;
import org.velvinia.baz.models.home_content.Slide;

/**
 * Notification rows: title, text and image.
 */
public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.RowViewHolder> {

    private final Context context;
    private final List<Slide> slides;

    /**
     * The list object is stored, not copied, so its size and order define the rows, and later
     * changes show only after an adapter notify call.
     */
    public SliderAdapter(Context context, List<Slide> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public int getItemCount() {
        return slides.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog, parent, false));
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        Slide slide = slides.get(position);
        holder.titleView.setText(slide.getTitle());
        holder.textView.setText(slide.getDescription());
        // The placeholder drawable shows while the image loads. Glide is tied to the constructor's
        // context, while inflation uses the parent's context.
        Glide.with(context).load(slide.getImageLink()).placeholder(R.drawable.poster_placeholder).into(holder.imageView);
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView, textView;
        public final ImageView imageView;

        public RowViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            textView = view.findViewById(R.id.description);
            imageView = view.findViewById(R.id.image);
        }
    }
}
