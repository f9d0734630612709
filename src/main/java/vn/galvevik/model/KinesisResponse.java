package vn.galvevik.model;

/**
 * Reply of the tracking-config call; data holds the stream name and keys.
 */
public class KinesisResponse extends BaseResponse<KinesisData> {
}
