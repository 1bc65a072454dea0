/*
 * Handles a row picked in the genre dialog: puts the row's label into the tapped view (which must
 * be a TextView), sets the fragment's genreId and dismisses the dialog.
 */
package app.account;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.velvinia.baz.models.single_details.Genre;

class GenreDialogListener implements DialogInterface.OnClickListener {
    final GenreClickListener genreClickListener;

    final View view;

    GenreDialogListener(GenreClickListener clickListener, View view) {
        this.genreClickListener = clickListener;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ((TextView) this.view).setText(this.genreClickListener.options[i]);
        // Index 0 is the "all genres" entry
        if (i != 0) {
            GenreClickListener listener = this.genreClickListener;
            // Row i maps to genres index i - 1, so row 1 is the first cached genre; getGenreId
            // must return an integer string or parseInt throws.
            listener.searchFragment.genreId = Integer.parseInt(((Genre) listener.genres.get(i - 1)).getGenreId());
        } else {
            this.genreClickListener.searchFragment.genreId = 0;
        }
        dialogInterface.dismiss();
    }
}
