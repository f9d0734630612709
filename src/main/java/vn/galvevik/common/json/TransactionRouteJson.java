/*
 * One page of route transactions: the page count, route count and total amount as strings, plus
 * the items themselves.
 */
package vn.galvevik.common.json;

import java.util.ArrayList;

public class TransactionRouteJson extends BaseObjJson {

    public String maxPage;
    public String numberRoutes;
    public String amount;
    public ArrayList<TransactionRouteItemJson> arrItem;

    public TransactionRouteJson() {
    }
}
