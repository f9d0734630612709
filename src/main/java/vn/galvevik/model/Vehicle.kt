/*
 * Describes one registered vehicle with non-null id, plate, type and fare fields, as listed in
 * DriverInfoResponse.Data.
 */
package vn.galvevik.model

class Vehicle (var vehicleId: Int,
               var vehicleNumber: String,
               var carNo: String,
               var vehicleTypeName: String,
               var taxiBrandId: Int,
               var vehicleType: String,
               var fareMethod: String,
               var listVehicleType: String
               ) {

    /**
     * Quotes the six string fields and leaves the two Int ids bare.
     */
    override fun toString(): String {
        return "Vehicle(vehicleId=$vehicleId, vehicleNumber='$vehicleNumber', carNo='$carNo', vehicleTypeName='$vehicleTypeName', taxiBrandId=$taxiBrandId, vehicleType='$vehicleType', fareMethod='$fareMethod', listVehicleType='$listVehicleType')"
    }

}
