/*
 * Company name and id pair, listed in SystemConfigJson's arrCompany.
 */
package vn.galvevik.common.json;

public class CompanyObj {
    public String companyName;
    public String companyId;

    public CompanyObj() {
    }
}
