// Stand-in for the AWS SDK for Android (com.amazonaws.regions.Region): a region and its service endpoints.
package com.amazonaws.regions;

public final class Region {
    private final String name;

    private Region(String name) {
        this.name = name;
    }

    public static Region getRegion(Regions region) {
        return new Region(region.getName());
    }

    public static Region getRegion(String regionName) {
        return new Region(regionName);
    }

    public String getName() {
        return name;
    }

    /**
     * No AWS service can be had here: every region's endpoint of a service is the app's backend stand-in,
     * from the app's one setting, for example "http://127.0.0.1:18480/kinesis".
     */
    public String getServiceEndpoint(String serviceName) {
        return vn.galvevik.utils.BuildConfig.HOST + "/" + serviceName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Region && ((Region) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
