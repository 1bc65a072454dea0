/*
 * Opens a titled single-choice genre dialog with no row preselected whenever its view is tapped; a
 * new GenreDialogListener for each tap handles the pick using this object's options and genres.
 */
package app.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

class GenreClickListener implements View.OnClickListener {
    final SearchFragment searchFragment;

    final String[] options;
    final List genres;

    GenreClickListener(SearchFragment fragment, String[] options, List genres) {
        this.searchFragment = fragment;
        this.options = options;
        this.genres = genres;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.searchFragment.mainActivity);
        builder.setTitle("انتخاب ژانر");
        builder.setSingleChoiceItems(this.options, -1, new GenreDialogListener(this,view));
        builder.show();
    }
}
