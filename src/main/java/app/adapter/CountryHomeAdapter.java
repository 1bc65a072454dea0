package app.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.velvinia.baz.ItemMovieActivity;
import org.velvinia.baz.R;
import org.velvinia.baz.models.CommonModels;
import org.velvinia.baz.utils.MyAppClass;

/**
 * Shows country cards in one of two layouts, chosen once per adapter by whether the type string is
 * "home". Each card gets the title, an icon loaded by Glide and a background taken in turn from a
 * cycle of six gradients. Tapping a card opens ItemMovieActivity for that country through the
 * adapter's context, which the click path casts to Activity. A scroll listener added when the
 * adapter attaches clears initialFocus on every scroll-state change.
 */
public class CountryHomeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List items;
    private int spanCount = 2;
    private String type;
    private int selectedIndex = -1;
    private boolean initialFocus = true;
    /**
     * Index of the next gradient; it advances on every bind, not per position, so a card rebound
     * after scrolling can come back with a different color.
     */
    private int gradientIndex;

    public CountryHomeAdapter(Context context, List items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    // Cycles through the six gradient backgrounds
    private int nextGradient() {
        int[] gradients = {
                R.drawable.gradient_1,
                R.drawable.gradient_2,
                R.drawable.gradient_3,
                R.drawable.gradient_4,
                R.drawable.gradient_5,
                R.drawable.gradient_6
        };
        // Reset happens before the read, keeping the index in 0..5: binds one to six get gradients
        // 1 to 6, and the seventh bind resets to 0 and gets gradient 1 again.
        if (this.gradientIndex >= 6) {
            this.gradientIndex = 0;
        }
        int gradient = gradients[this.gradientIndex];
        this.gradientIndex++;
        return gradient;
    }

    public class CountryHomeViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView iconView;
        RelativeLayout cardView;

        public CountryHomeViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.genre_name_tv);
            iconView = (ImageView) view.findViewById(R.id.icon);
            cardView = (RelativeLayout) view.findViewById(R.id.card_view);
        }
    }

    @Override
    public CountryHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Matching ignores case, so "HOME" also picks the home layout; a null type throws here.
        if (type.equalsIgnoreCase("home")) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_country_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_country_item_2, parent, false);
        }
        return new CountryHomeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A listener is added on each attach and none is removed in this adapter, so attaching it
        // to the same RecyclerView twice registers two.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                initialFocus = false;
                super.onScrollStateChanged(rv, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((CountryHomeViewHolder) viewHolder, position);
    }

    public void bindItem(CountryHomeViewHolder holder, int position) {
        final CommonModels model = (CommonModels) items.get(position);

        // A null model returns early, leaving the recycled holder's previous title, icon,
        // background and click listener in place.
        if (model == null) return;

        // Every bind asks for focus, so when cards are focusable the most recently bound card
        // takes focus.
        holder.cardView.requestFocus();
        holder.titleView.setText(model.getTitle());

        Glide.with(MyAppClass.getContext())
                .load(model.getImageUrl())
                .placeholder(R.drawable.poster_placeholder)
                .into(holder.iconView);

        // Calls nextGradient once per bind, so the color depends on bind order rather than on the
        // item.
        holder.cardView.setBackgroundResource(nextGradient());
        holder.cardView.setOnClickListener(v -> openCountry(model, v));
    }

    private void openCountry(CommonModels model, View v) {
        Intent intent = new Intent(context, ItemMovieActivity.class);
        intent.putExtra("id", model.getId());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("type", "country");
        // The context must be an Activity or this cast throws; no NEW_TASK flag is set because the
        // start goes through that Activity.
        Bundle animationBundle = ActivityOptions.makeCustomAnimation(
                (Activity) context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
        context.startActivity(intent, animationBundle);
    }
}
