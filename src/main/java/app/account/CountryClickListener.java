/*
 * Opens a titled single-choice dialog of country names with no row preselected whenever its view
 * is tapped. Each tap creates a CountryDialogListener, which reads options and countries from this
 * object and writes the fragment's countryId.
 */
package app.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

class CountryClickListener implements View.OnClickListener {
    final SearchFragment searchFragment;

    final String[] options;
    final List countries;

    CountryClickListener(SearchFragment fragment, String[] options, List countries) {
        this.searchFragment = fragment;
        this.options = options;
        this.countries = countries;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.searchFragment.mainActivity);
        builder.setTitle("انتخاب کشور");
        builder.setSingleChoiceItems(this.options, -1, new CountryDialogListener(this,view));
        builder.show();
    }
}
