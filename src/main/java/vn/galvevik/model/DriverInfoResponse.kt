/*
 * Models a server reply as a result flag, a code, a message and a Data payload that pairs the
 * driver's registered vehicles with a DriverInfo.
 */
package vn.galvevik.model

data class DriverInfoResponse (
    val result: Boolean,

    val code: Int,

    val message: String,

    var data: Data
) {
    class Data(
        var lstVehicleRegister: List<Vehicle>,
        var driverInfo : DriverInfo
    ) {
        override fun toString(): String {
            return "Data(lstVehicleRegister=$lstVehicleRegister, driverInfo=$driverInfo)"
        }
    }

    override fun toString(): String {
        return "DriverInfoResponse(result=$result, code=$code, message='$message', data=$data)"
    }
}
