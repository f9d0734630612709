/*
 * One history row holding a route count and an amount for a given type, as strings.
 */
package vn.galvevik.common.json;

public class RouteItemHistoryJson {
    public String sumRoute;
    public String sumAmount;
    public String type;

    public RouteItemHistoryJson() {
    }
}
