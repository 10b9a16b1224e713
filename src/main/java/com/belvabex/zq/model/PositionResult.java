/*
 * Mirrors the reverse-geocoding JSON as nested beans that a JSON parser fills through their
 * setters: a Regeocode holds one Addresscomponent and a list of Pois. Any part missing from the
 * JSON stays null. MapJavascriptInterface checks only the outer result, regeocode and pois before
 * passing a result on, so readers must null-check addresscomponent, each string and each location
 * themselves.
 */
package com.belvabex.zq.model;

import java.util.List;

/**
 * Reverse-geocoding answer of the map page: the address parts of the map centre and the points of
 * interest around it. A point's location is [longitude, latitude] (GCJ-02).
 */
public class PositionResult {
    /**
     * Null when the JSON has no regeocode key; MapJavascriptInterface drops such results.
     */
    private Regeocode regeocode;

    public Regeocode getRegeocode() {
        return regeocode;
    }

    public void setRegeocode(Regeocode regeocode) {
        this.regeocode = regeocode;
    }

    public static class Regeocode {
        private Addresscomponent addresscomponent;
        /**
         * May be an empty list, which passes the null check in MapJavascriptInterface and still
         * reaches the listener.
         */
        private List<Pois> pois;

        public Addresscomponent getAddresscomponent() {
            return addresscomponent;
        }

        public void setAddresscomponent(Addresscomponent addresscomponent) {
            this.addresscomponent = addresscomponent;
        }

        public List<Pois> getPois() {
            return pois;
        }

        public void setPois(List<Pois> pois) {
            this.pois = pois;
        }
    }

    /**
     * The four parts are plain strings with no validation; any of them may be null or empty.
     */
    public static class Addresscomponent {
        private String province;
        private String city;
        private String district;
        private String township;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getTownship() {
            return township;
        }

        public void setTownship(String township) {
            this.township = township;
        }
    }

    public static class Pois {
        private String name;
        private String address;
        /**
         * Longitude comes first, so for [116.4, 39.9] latitude is location.get(1), which is 39.9;
         * the elements are boxed Doubles and can be null, and the list length is not checked.
         */
        private List<Double> location;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<Double> getLocation() {
            return location;
        }

        public void setLocation(List<Double> location) {
            this.location = location;
        }
    }
}
