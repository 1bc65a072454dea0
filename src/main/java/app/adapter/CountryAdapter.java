/*
 * Lists country names as text rows. Tapping a name opens ItemMovieActivity with the country's id,
 * its name and the type "country", launched through the application context.
 */
package app.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.velvinia.baz.ItemMovieActivity;
import org.velvinia.baz.R;
import org.velvinia.baz.models.single_details.Country;
import org.velvinia.baz.utils.MyAppClass;

public class CountryAdapter extends RecyclerView.Adapter {

    private List countries;
    private Activity activity;

    public CountryAdapter(List countries, Activity activity) {
        this.countries = countries;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;

        public CountryViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.text_view_item_genre_title);
        }
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout params declared on the item's root, so each
        // row gets the LayoutManager's default params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_genre, (ViewGroup) null);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindCountry((CountryViewHolder) viewHolder, position);
    }

    public void bindCountry(CountryViewHolder holder, final int position) {
        holder.nameView.setText(((Country) countries.get(position)).getName());

        // The listener keeps the bind-time position and reads the list again on tap, so it opens
        // whatever country sits at that index at the moment of the tap.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAppClass.getContext(), ItemMovieActivity.class);
                intent.putExtra("id", ((Country) countries.get(position)).getCountryId());
                intent.putExtra("title", ((Country) countries.get(position)).getName());
                intent.putExtra("type", "country");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context
                // that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle animationBundle = ActivityOptions.makeCustomAnimation(
                        MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                MyAppClass.getContext().startActivity(intent, animationBundle);
            }
        });
    }
}
