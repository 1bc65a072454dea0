/*
 * Hides a season row's episode container once an animator ends; SeasonAdapter attaches it to the
 * animation that shrinks that container to zero height when the row's more area is tapped.
 */
package app.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CollapseEndListener extends AnimatorListenerAdapter {
    final SeasonAdapter seasonAdapter;
    final SeasonAdapter.SeasonViewHolder holder;

    CollapseEndListener(SeasonAdapter seasonAdapter, SeasonAdapter.SeasonViewHolder holder) {
        this.seasonAdapter = seasonAdapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        holder.episodesContainer.setVisibility(View.GONE);
    }
}
