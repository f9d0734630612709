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

    /** For example "kinesis.ap-southeast-1.amazonaws.com". */
    public String getServiceEndpoint(String serviceName) {
        return serviceName + "." + name + ".amazonaws.com";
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
