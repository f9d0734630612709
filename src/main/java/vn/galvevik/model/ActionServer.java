package vn.galvevik.model;

/**
 * Reply of actionFromServer: the action the server asks the driver app to take.
 */
public class ActionServer extends BaseResponse<Object> {
}
