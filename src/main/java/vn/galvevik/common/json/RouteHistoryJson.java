/*
 * Route history summary: totals for amount, route count and driver revenue as strings, plus a list
 * of RouteItemHistoryJson rows.
 */
package vn.galvevik.common.json;

import java.util.ArrayList;

public class RouteHistoryJson {

    public String sumAmount;
    public String sumRoute;
    public String totalDriverRevenue;
    public ArrayList<RouteItemHistoryJson> arrRoute;

    public RouteHistoryJson() {
    }
}
