/*
 * Holds one driver certificate record: a code and name, then groups of document image strings,
 * each group followed by one status string. Gson fills the @Expose fields from the JSON keys named
 * by @SerializedName. The pdvl, vehicle log card, vehicle decal and rental agreement fields and
 * titleShow carry neither annotation. A Gson set to use exposed fields only therefore leaves them
 * untouched, while a default Gson maps them by field name. All state is public mutable Strings,
 * reachable directly or through plain getters and setters, and toString prints every field for
 * logging.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization works here because every field is a String. No serialVersionUID is declared,
 * so the runtime derives one from the class shape; adding or removing a field makes earlier
 * serialized copies fail to read back.
 */
public class CertificateItem implements Serializable {
    public String pdvlPhotoFront;
    public String pdvlPhotoStatus;
    public String vehicleLogCardPhoto;
    public String vehicleLogCardPhotoStatus;
    public String vehicleDecalPhoto;
    public String vehicleDecalPhotoStatus;
    public String rentalAgreementPhoto;
    public String rentalAgreementPhotoStatus;
    @Expose
    @SerializedName("code")
    public String code;
    @Expose
    @SerializedName("name")
    public String name;
    /**
     * cv1 to cv4 are four independent strings that share the single status in cvStatus; nothing in
     * this class ties the four values to that status.
     */
    @Expose
    @SerializedName("cv1")
    public String cv1;
    @Expose
    @SerializedName("cv2")
    public String cv2;
    @Expose
    @SerializedName("cv3")
    public String cv3;
    @Expose
    @SerializedName("cv4")
    public String cv4;
    @Expose
    @SerializedName("cvStatus")
    public String cvStatus;
    /**
     * Front and End hold two image strings, and the Status field after them is one value for the
     * pair. The same front, end, status shape repeats for pid, car registration and insurance.
     */
    @Expose
    @SerializedName("licensePhotoFront")
    public String licensePhotoFront;
    @Expose
    @SerializedName("licensePhotoEnd")
    public String licensePhotoEnd;
    @Expose
    @SerializedName("licensePhotoStatus")
    public String licensePhotoStatus;
    @Expose
    @SerializedName("pidPhotoFront")
    public String pidPhotoFront;
    @Expose
    @SerializedName("pidPhotoEnd")
    public String pidPhotoEnd;
    @Expose
    @SerializedName("pidPhotoStatus")
    public String pidPhotoStatus;
    /**
     * profilePicture is a single image with its own status, unlike the two-sided groups around it.
     */
    @Expose
    @SerializedName("profilePicture")
    public String profilePicture;
    @Expose
    @SerializedName("profilePictureStatus")
    public String profilePictureStatus;
    @Expose
    @SerializedName("carRegistrationFront")
    public String carRegistrationFront;
    @Expose
    @SerializedName("carRegistrationEnd")
    public String carRegistrationEnd;
    @Expose
    @SerializedName("carRegistrationStatus")
    public String carRegistrationStatus;
    @Expose
    @SerializedName("insuranceFront")
    public String insuranceFront;
    @Expose
    @SerializedName("insuranceEnd")
    public String insuranceEnd;
    @Expose
    @SerializedName("insuranceStatus")
    public String insuranceStatus;
    /**
     * carPicture and carPicture2 are two images that share the one carPictureStatus below.
     */
    @Expose
    @SerializedName("carPicture")
    public String carPicture;
    @Expose
    @SerializedName("carPicture2")
    public String carPicture2;
    @Expose
    @SerializedName("carPictureStatus")
    public String carPictureStatus;

    public String getTitleShow() {
        return titleShow;
    }

    public void setTitleShow(String titleShow) {
        this.titleShow = titleShow;
    }

    /**
     * titleShow has no Gson annotation, so an expose-only Gson never fills it and it stays null
     * until setTitleShow is called. It is declared after its accessors, which Java allows because
     * field order inside a class does not affect access.
     */
    public String titleShow;
    /**
     * The getters and setters from here on read and write the matching public field directly, with
     * no copying, validation or null handling. A null from JSON therefore comes back as null.
     */
    public String getPdvlPhotoFront() {
        return pdvlPhotoFront;
    }

    public void setPdvlPhotoFront(String pdvlPhotoFront) {
        this.pdvlPhotoFront = pdvlPhotoFront;
    }

    public String getPdvlPhotoStatus() {
        return pdvlPhotoStatus;
    }

    public void setPdvlPhotoStatus(String pdvlPhotoStatus) {
        this.pdvlPhotoStatus = pdvlPhotoStatus;
    }

    public String getVehicleLogCardPhoto() {
        return vehicleLogCardPhoto;
    }

    public void setVehicleLogCardPhoto(String vehicleLogCardPhoto) {
        this.vehicleLogCardPhoto = vehicleLogCardPhoto;
    }

    public String getVehicleLogCardPhotoStatus() {
        return vehicleLogCardPhotoStatus;
    }

    public void setVehicleLogCardPhotoStatus(String vehicleLogCardPhotoStatus) {
        this.vehicleLogCardPhotoStatus = vehicleLogCardPhotoStatus;
    }

    public String getVehicleDecalPhoto() {
        return vehicleDecalPhoto;
    }

    public void setVehicleDecalPhoto(String vehicleDecalPhoto) {
        this.vehicleDecalPhoto = vehicleDecalPhoto;
    }

    public String getVehicleDecalPhotoStatus() {
        return vehicleDecalPhotoStatus;
    }

    public void setVehicleDecalPhotoStatus(String vehicleDecalPhotoStatus) {
        this.vehicleDecalPhotoStatus = vehicleDecalPhotoStatus;
    }

    public String getRentalAgreementPhoto() {
        return rentalAgreementPhoto;
    }

    public void setRentalAgreementPhoto(String rentalAgreementPhoto) {
        this.rentalAgreementPhoto = rentalAgreementPhoto;
    }

    public String getRentalAgreementPhotoStatus() {
        return rentalAgreementPhotoStatus;
    }

    public void setRentalAgreementPhotoStatus(String rentalAgreementPhotoStatus) {
        this.rentalAgreementPhotoStatus = rentalAgreementPhotoStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCv1() {
        return cv1;
    }

    public void setCv1(String cv1) {
        this.cv1 = cv1;
    }

    public String getCv2() {
        return cv2;
    }

    public void setCv2(String cv2) {
        this.cv2 = cv2;
    }

    public String getCv3() {
        return cv3;
    }

    public void setCv3(String cv3) {
        this.cv3 = cv3;
    }

    public String getCv4() {
        return cv4;
    }

    public void setCv4(String cv4) {
        this.cv4 = cv4;
    }

    public String getCvStatus() {
        return cvStatus;
    }

    public void setCvStatus(String cvStatus) {
        this.cvStatus = cvStatus;
    }

    public String getLicensePhotoFront() {
        return licensePhotoFront;
    }

    public void setLicensePhotoFront(String licensePhotoFront) {
        this.licensePhotoFront = licensePhotoFront;
    }

    public String getLicensePhotoEnd() {
        return licensePhotoEnd;
    }

    public void setLicensePhotoEnd(String licensePhotoEnd) {
        this.licensePhotoEnd = licensePhotoEnd;
    }

    public String getLicensePhotoStatus() {
        return licensePhotoStatus;
    }

    public void setLicensePhotoStatus(String licensePhotoStatus) {
        this.licensePhotoStatus = licensePhotoStatus;
    }

    public String getPidPhotoFront() {
        return pidPhotoFront;
    }

    public void setPidPhotoFront(String pidPhotoFront) {
        this.pidPhotoFront = pidPhotoFront;
    }

    public String getPidPhotoEnd() {
        return pidPhotoEnd;
    }

    public void setPidPhotoEnd(String pidPhotoEnd) {
        this.pidPhotoEnd = pidPhotoEnd;
    }

    public String getPidPhotoStatus() {
        return pidPhotoStatus;
    }

    public void setPidPhotoStatus(String pidPhotoStatus) {
        this.pidPhotoStatus = pidPhotoStatus;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getProfilePictureStatus() {
        return profilePictureStatus;
    }

    public void setProfilePictureStatus(String profilePictureStatus) {
        this.profilePictureStatus = profilePictureStatus;
    }

    public String getCarRegistrationFront() {
        return carRegistrationFront;
    }

    public void setCarRegistrationFront(String carRegistrationFront) {
        this.carRegistrationFront = carRegistrationFront;
    }

    public String getCarRegistrationEnd() {
        return carRegistrationEnd;
    }

    public void setCarRegistrationEnd(String carRegistrationEnd) {
        this.carRegistrationEnd = carRegistrationEnd;
    }

    public String getCarRegistrationStatus() {
        return carRegistrationStatus;
    }

    public void setCarRegistrationStatus(String carRegistrationStatus) {
        this.carRegistrationStatus = carRegistrationStatus;
    }

    public String getInsuranceFront() {
        return insuranceFront;
    }

    public void setInsuranceFront(String insuranceFront) {
        this.insuranceFront = insuranceFront;
    }

    public String getInsuranceEnd() {
        return insuranceEnd;
    }

    public void setInsuranceEnd(String insuranceEnd) {
        this.insuranceEnd = insuranceEnd;
    }

    public String getInsuranceStatus() {
        return insuranceStatus;
    }

    public void setInsuranceStatus(String insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public String getCarPicture() {
        return carPicture;
    }

    public void setCarPicture(String carPicture) {
        this.carPicture = carPicture;
    }

    public String getCarPicture2() {
        return carPicture2;
    }

    public void setCarPicture2(String carPicture2) {
        this.carPicture2 = carPicture2;
    }

    public String getCarPictureStatus() {
        return carPictureStatus;
    }

    public void setCarPictureStatus(String carPictureStatus) {
        this.carPictureStatus = carPictureStatus;
    }

    /**
     * toString lists every field as name='value', ending with titleShow. String concatenation
     * turns a null field into the text null, so a freshly built item prints code='null',
     * name='null' and so on rather than throwing.
     */
    @Override
    public String toString() {
        // Each segment appends a quote character after its value. The whole string is one
        // expression, so the order here is the order that appears in logs.
        return "CertificateItem{" +
                "pdvlPhotoFront='" + pdvlPhotoFront + '\'' +
                ", pdvlPhotoStatus='" + pdvlPhotoStatus + '\'' +
                ", vehicleLogCardPhoto='" + vehicleLogCardPhoto + '\'' +
                ", vehicleLogCardPhotoStatus='" + vehicleLogCardPhotoStatus + '\'' +
                ", vehicleDecalPhoto='" + vehicleDecalPhoto + '\'' +
                ", vehicleDecalPhotoStatus='" + vehicleDecalPhotoStatus + '\'' +
                ", rentalAgreementPhoto='" + rentalAgreementPhoto + '\'' +
                ", rentalAgreementPhotoStatus='" + rentalAgreementPhotoStatus + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", cv1='" + cv1 + '\'' +
                ", cv2='" + cv2 + '\'' +
                ", cv3='" + cv3 + '\'' +
                ", cv4='" + cv4 + '\'' +
                ", cvStatus='" + cvStatus + '\'' +
                ", licensePhotoFront='" + licensePhotoFront + '\'' +
                ", licensePhotoEnd='" + licensePhotoEnd + '\'' +
                ", licensePhotoStatus='" + licensePhotoStatus + '\'' +
                ", pidPhotoFront='" + pidPhotoFront + '\'' +
                ", pidPhotoEnd='" + pidPhotoEnd + '\'' +
                ", pidPhotoStatus='" + pidPhotoStatus + '\'' +
                ", profilePicture='" + profilePicture + '\'' +
                ", profilePictureStatus='" + profilePictureStatus + '\'' +
                ", carRegistrationFront='" + carRegistrationFront + '\'' +
                ", carRegistrationEnd='" + carRegistrationEnd + '\'' +
                ", carRegistrationStatus='" + carRegistrationStatus + '\'' +
                ", insuranceFront='" + insuranceFront + '\'' +
                ", insuranceEnd='" + insuranceEnd + '\'' +
                ", insuranceStatus='" + insuranceStatus + '\'' +
                ", carPicture='" + carPicture + '\'' +
                ", carPicture2='" + carPicture2 + '\'' +
                ", carPictureStatus='" + carPictureStatus + '\'' +
                ", titleShow='" + titleShow + '\'' +
                '}';
    }
}
