/*
 * Holds a hotline string and a nested Currency of three strings, read only through public fields,
 * since neither class has getters or setters.
 */
package vn.galvevik.model;

public class CountryConfig {

    public String hotline;
    public Currency currency;

    @Override
    public String toString() {
        return "CountryConfig{" +
                "hotline='" + hotline + '\'' +
                ", currency=" + currency +
                '}';
    }

    public class Currency {

        public String unit;
        /**
         * round and fractionDigits are strings, so any numeric use needs parsing by the caller.
         */
        public String round;
        public String fractionDigits;

        @Override
        public String toString() {
            return "Currency{" +
                    "unit='" + unit + '\'' +
                    ", round='" + round + '\'' +
                    ", fractionDigits='" + fractionDigits + '\'' +
                    '}';
        }

    }
}
