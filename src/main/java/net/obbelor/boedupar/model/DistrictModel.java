package net.obbelor.boedupar.model;

/**
 * A district of the province wheel: its name and its postal code.
 */
public class DistrictModel {

    /**
     * Immutable: both fields are final and set once in the constructor.
     */
    private final String name;

    private final String zipcode;

    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }
}
