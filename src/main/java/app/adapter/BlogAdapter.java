/*
 * Shows each Blog of a raw list as a row of the item_blog layout. It reuses SliderAdapter's
 * RowViewHolder, so both adapters share the same view lookups and must keep the same layout ids.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.velvinia.baz.R;
import org.velvinia.baz.models.home_content.Blog;

import adapter.SliderAdapter;

/**
 * Blog rows: title, image and text.
 */
public class BlogAdapter extends RecyclerView.Adapter<SliderAdapter.RowViewHolder> {

    private final Context context;
    /**
     * Every element must be a Blog, because onBindViewHolder casts it. Any other type throws
     * ClassCastException when that row is bound.
     */
    private final List blogs;

    public BlogAdapter(Context context, List blogs) {
        this.context = context;
        this.blogs = blogs;
    }

    @Override
    public int getItemCount() {
        return blogs.size();
    }

    @Override
    public SliderAdapter.RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SliderAdapter.RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog, parent, false));
    }

    @Override
    public void onBindViewHolder(SliderAdapter.RowViewHolder holder, int position) {
        Blog blog = (Blog) blogs.get(position);
        holder.titleView.setText(blog.getTitle());
        holder.textView.setText(blog.getDescription());
        Glide.with(context).load(blog.getImageUrl()).placeholder(R.drawable.poster_placeholder).into(holder.imageView);
    }
}
