/*
 * Configuration model with company, vehicle, fare and device values, mostly strings.
 * timeUpdateLocation is an int that stays 0 when absent, and arrCompany lists CompanyObj entries.
 */
package vn.galvevik.common.json;

import java.util.ArrayList;

public class SystemConfigJson extends BaseObjJson {

    public String bookingCarType;
    public String companyId;
    public int timeUpdateLocation;
    public String driverNumber;
    public String openCarFeeByKm;
    public String carNo;
    public String companyName;
    public String openCarFeeByMinutes;
    public String readerSerial;
    public String vehicleNumber;
    public String mobile;

    public ArrayList<CompanyObj> arrCompany;
}
