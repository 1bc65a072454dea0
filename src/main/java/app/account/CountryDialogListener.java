/*
 * Handles a row picked in the country dialog: puts that row's label into the tapped view (which
 * must be a TextView), stores the matching country id on the fragment and closes the dialog.
 */
package app.account;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.velvinia.baz.models.single_details.Country;

class CountryDialogListener implements DialogInterface.OnClickListener {
    final CountryClickListener countryClickListener;

    final View view;

    CountryDialogListener(CountryClickListener clickListener, View view) {
        this.countryClickListener = clickListener;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ((TextView) this.view).setText(this.countryClickListener.options[i]);
        // Index 0 is the "all countries" entry
        if (i != 0) {
            CountryClickListener listener = this.countryClickListener;
            // Row i maps to countries index i - 1, so row 3 reads the third cached country; its id
            // string must parse as an int or parseInt throws.
            listener.searchFragment.countryId = Integer.parseInt(((Country) listener.countries.get(i - 1)).getCountryId());
        } else {
            this.countryClickListener.searchFragment.countryId = 0;
        }
        dialogInterface.dismiss();
    }
}
