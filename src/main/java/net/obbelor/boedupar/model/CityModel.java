package net.obbelor.boedupar.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the province wheel: its name, its code and its districts.
 */
public class CityModel {

    private final String name;

    private final String zipcode;

    /**
     * Starts empty and is filled through getDistrictList, which hands out this same list rather
     * than a copy.
     */
    private final List<DistrictModel> districtList = new ArrayList<DistrictModel>();

    public CityModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
