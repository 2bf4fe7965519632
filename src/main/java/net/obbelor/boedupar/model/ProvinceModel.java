package net.obbelor.boedupar.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the province wheel: its name, its code and its cities.
 */
public class ProvinceModel {

    private final String name;

    private final String zipcode;

    /**
     * Starts empty; callers add cities through getCityList, which returns this same list, not a
     * copy.
     */
    private final List<CityModel> cityList = new ArrayList<CityModel>();

    public ProvinceModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
