/*
 * Keeps one process-wide Kinesis client for sending location data. getInstance builds it on the
 * first call, using the Context given then and the credentials read from DataStoreApp, with the
 * region fixed to AP_SOUTHEAST_1. Later calls return the same instance whatever Context they pass.
 * stopAwsUtils drops the instance, so the next getInstance rebuilds the client from the stored
 * credentials.
 */
package vn.galvevik.aws;

import android.content.Context;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.kinesis.AmazonKinesisClient;
import com.amazonaws.services.kinesis.model.PutRecordRequest;
import com.amazonaws.services.kinesis.model.PutRecordResult;
import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.util.UUID;

import vn.galvevik.data.DataStoreApp;

public class AwsUtils {

    public DataStoreApp dataStoreApp;
    public static final String TAG = "AwsUtils";
    public static AwsUtils awsUtils;
    public static AmazonKinesisClient clientBuilder;
    public static Context context;

    public static AwsUtils getInstance(Context context) {
        if (awsUtils == null) {
            AwsUtils.context = context;
            awsUtils = new AwsUtils();
            awsUtils.init();
        }
        return awsUtils;
    }

    private void init() {
        dataStoreApp = new DataStoreApp(context);
        Gson gson = new Gson();
        String accessKey = dataStoreApp.getAccessKey();
        String secretKey = dataStoreApp.getSecretKey();

        BasicAWSCredentials credentials = new BasicAWSCredentials(dataStoreApp.getAccessKey(), dataStoreApp.getSecretKey());


        clientBuilder = new AmazonKinesisClient(credentials);
        clientBuilder.setRegion(Region.getRegion(Regions.AP_SOUTHEAST_1));
    }

    public static void stopAwsUtils() {
        awsUtils = null;
    }

    /**
     * Sends one record synchronously, so the call blocks on network I/O and must run off the
     * Android main thread. A random UUID partition key spreads records across shards, with no
     * ordering between them. Any failure is caught and printed, and the caller gets no error back.
     */
    public void updateLocationKinesis(String data) {
        try {
            String startMessage = "updateLocationKinesis start, data: " + data;
            PutRecordRequest putRecordRequest = new PutRecordRequest();
            putRecordRequest.setPartitionKey(UUID.randomUUID().toString());
            putRecordRequest.setData(ByteBuffer.wrap(data.getBytes()));
            putRecordRequest.setStreamName(dataStoreApp.getStreamName());
            PutRecordResult putRecordsResult = clientBuilder.putRecord(putRecordRequest);
            String resultMessage = "updateLocationKinesis, putRecordsResult: " + putRecordsResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
