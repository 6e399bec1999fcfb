/*
 * Carries the cities the user checked, tagged with the "from" value the picker was opened with.
 */
package com.pribevia.android.module.user.event;

import com.pribevia.android.module.user.fragment.CityResponse;

import java.util.List;

public class EventCitySelect {
    public List<CityResponse.City> cities;
    public String from;

    public EventCitySelect(List<CityResponse.City> cities, String from) {
        this.cities = cities;
        this.from=from;
    }
}
