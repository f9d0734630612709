// Stand-in for the AWS SDK for Android (com.amazonaws.regions.Regions): region names.
package com.amazonaws.regions;

/**
 * Lists six regions only, while the SDK's enum has more, so fromName rejects those.
 */
public enum Regions {
    US_EAST_1("us-east-1"),
    US_WEST_2("us-west-2"),
    EU_WEST_1("eu-west-1"),
    AP_SOUTHEAST_1("ap-southeast-1"),
    AP_SOUTHEAST_2("ap-southeast-2"),
    AP_NORTHEAST_1("ap-northeast-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Regions fromName(String regionName) {
        for (Regions r : values()) {
            if (r.name.equals(regionName)) {
                return r;
            }
        }
        throw new IllegalArgumentException("Cannot create enum from " + regionName + " value!");
    }
}
