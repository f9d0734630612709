package vn.galvevik.model;

/**
 * Reply to the receipt confirmation of a pushed message.
 */
public class ConfirmReceive extends BaseResponse<Object> {
}
