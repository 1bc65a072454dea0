/*
 * Hides a season row's episode container once an animator ends; SeasonAdapter attaches it to the
 * animation that shrinks that container to zero height when the row's expand button is tapped.
 */
package app.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CollapseEndListenerAlt extends AnimatorListenerAdapter {
    final SeasonAdapter seasonAdapter;
    final SeasonAdapter.SeasonViewHolder holder;

    CollapseEndListenerAlt(SeasonAdapter seasonAdapter, SeasonAdapter.SeasonViewHolder holder) {
        this.seasonAdapter = seasonAdapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        holder.episodesContainer.setVisibility(View.GONE);
    }
}
