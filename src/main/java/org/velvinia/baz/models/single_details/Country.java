/*
 * A country's id and name as the configuration lists them; MainActivity copies both strings into
 * home tiles.
 */
package org.velvinia.baz.models.single_details;

import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("country_id")
    private String countryId;
    @SerializedName("name")
    private String name;

    public String getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }
}
