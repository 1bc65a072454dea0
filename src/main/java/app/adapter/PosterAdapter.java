/*
 * Fills poster grid cells from CommonModels with the trimmed getimdb text, release date, title, a
 * badge when getisPersian is "true", and the poster image. Series items also show the same image
 * in two extra image views. Tapping the poster opens DetailsActivity with the item's video type
 * and id. A seen icon appears when the item's id is in the string list stored in Hawk under
 * "poster_watch"; when that key is missing, the bind first stores a seed list.
 */
package app.adapter;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.velvinia.baz.DetailsActivity;
import org.velvinia.baz.R;
import org.velvinia.baz.models.CommonModels;

public class PosterAdapter extends RecyclerView.Adapter {

    Context context;
    List posters;
    /**
     * Seed list written to Hawk when "poster_watch" is absent; every bind appends another "0" to
     * it before the lookup.
     */
    List watchedIds = new ArrayList();
    /**
     * Shared across binds and reset to false at the start of each seen check, so it holds only the
     * result for the cell being bound.
     */
    Boolean watched;

    public PosterAdapter(Context context, List posters) {
        this.posters = posters;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {

        ImageView posterImage, posterImage2, posterImage3, seenIcon;
        TextView titleView, qualityView, releaseDateView;
        CardView topLayout;
        ImageView persianBadge;
        View rootView;

        public PosterViewHolder(View view) {
            super(view);
            rootView = view;
            posterImage = (ImageView) view.findViewById(R.id.image);
            seenIcon = (ImageView) view.findViewById(R.id.seen);
            posterImage2 = (ImageView) view.findViewById(R.id.image2);
            posterImage3 = (ImageView) view.findViewById(R.id.image3);
            titleView = (TextView) view.findViewById(R.id.name);
            qualityView = (TextView) view.findViewById(R.id.quality_tv);
            releaseDateView = (TextView) view.findViewById(R.id.release_date_tv);
            persianBadge = (ImageView) view.findViewById(R.id.is_persian);
            topLayout = (CardView) view.findViewById(R.id.top_layout);
        }
    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grid_image_series, parent, false);
        return new PosterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PosterViewHolder holder = (PosterViewHolder) viewHolder;
        CommonModels model = (CommonModels) posters.get(position);

        // getimdb, getisPersian and getVideoType are each dereferenced during the bind, so a null
        // in any of them throws.
        holder.qualityView.setText(model.getimdb().trim());
        holder.releaseDateView.setText(model.getReleaseDate());
        holder.titleView.setText(model.getTitle());

        if (model.getisPersian().equals("true")) {
            holder.persianBadge.setVisibility(View.VISIBLE);
        } else {
            holder.persianBadge.setVisibility(View.GONE);
        }

        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk,
        // so the repeated loads of the same URL below can be served from the cache.
        Glide.with(context)
                .load(model.getImageUrl())
                .placeholder(R.drawable.poster_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.posterImage);

        // Visibility is set in both branches because holders are recycled between series and
        // non-series items.
        if (model.getVideoType().equals("tvseries")) {
            holder.posterImage2.setVisibility(View.VISIBLE);
            holder.posterImage3.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(model.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.posterImage2);
            Glide.with(context)
                    .load(model.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.posterImage3);
        } else {
            holder.posterImage2.setVisibility(View.GONE);
            holder.posterImage3.setVisibility(View.GONE);
        }

        // Built once per bind and captured by the click lambda, so every tap on this cell reuses
        // the same animation options.
        Bundle animationBundle = ActivityOptions.makeCustomAnimation(
                context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();

        holder.posterImage.setOnClickListener(v -> openDetails(model, animationBundle, v));

        // The poster counts as seen when its id is stored under "poster_watch"
        watchedIds.add("0");
        watched = false;
        // Read on every bind; the stored value is cast to a List whose entries are cast to String
        // when compared.
        List cachedPosters = Hawk.get("poster_watch");

        if (cachedPosters != null) {
            // The loop keeps scanning after a match, and any equal entry marks the item seen: with
            // ["0", "12"] stored, an item with id "12" shows the seen icon.
            for (int i = 0; i < cachedPosters.size(); i++) {
                if (((String) cachedPosters.get(i)).equals(model.getId())) {
                    watched = true;
                }
            }
        } else {
            // Stores the field list holding "0" entries, so on later binds an item whose id is "0"
            // would read as seen.
            Hawk.put("poster_watch", watchedIds);
        }

        // Both states are set because a recycled holder may still show the previous item's seen
        // icon.
        if (watched) {
            holder.seenIcon.setVisibility(View.VISIBLE);
        } else {
            holder.seenIcon.setVisibility(View.GONE);
        }
    }

    private void openDetails(CommonModels model, Bundle animationBundle, View v) {
        Intent intent = new Intent(context, org.velvinia.baz.DetailsActivity.class);
        intent.putExtra("vType", model.getVideoType());
        intent.putExtra("id", model.getId());
        // CLEAR_TOP reuses an existing DetailsActivity by finishing the screens above it; NEW_TASK
        // allows starting from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent, animationBundle);
    }
}
