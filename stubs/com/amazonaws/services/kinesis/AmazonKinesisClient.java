// Stand-in for the AWS SDK for Android (com.amazonaws.services.kinesis.AmazonKinesisClient): putRecord
// speaks the Kinesis JSON protocol (POST "/", X-Amz-Target Kinesis_20131202.PutRecord, body
// {"StreamName","PartitionKey","Data" (base64)}, signed with AWS Signature Version 4) over
// java.net.HttpURLConnection to the endpoint set with setEndpoint, or else the region's endpoint.
package com.amazonaws.services.kinesis;

import android.util.Base64;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.kinesis.model.PutRecordRequest;
import com.amazonaws.services.kinesis.model.PutRecordResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Offers putRecord only, out of the many Kinesis operations of the SDK's client.
 */
public class AmazonKinesisClient {
    private static final String SERVICE = "kinesis";
    private static final String TARGET = "Kinesis_20131202.PutRecord";
    private static final String CONTENT_TYPE = "application/x-amz-json-1.1";

    private final AWSCredentials credentials;
    private Region region = Region.getRegion(Regions.US_EAST_1);
    private String endpoint;
    private int timeoutMillis = 15000;

    public AmazonKinesisClient(AWSCredentials credentials) {
        this.credentials = credentials;
    }

    public void setRegion(Region region) {
        if (region == null) {
            throw new IllegalArgumentException("No region provided");
        }
        this.region = region;
    }

    /** An endpoint URL ("http://127.0.0.1:8080/kinesis") or host ("kinesis.example"), which then takes https. */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpointUrl();
    }

    public void setTimeout(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    private String endpointUrl() {
        String e = endpoint != null ? endpoint : region.getServiceEndpoint(SERVICE);
        return e.contains("://") ? e : "https://" + e;
    }

    /** Blocks until the service answers; throws AmazonServiceException for an error answer, AmazonClientException when it cannot talk to it. */
    public PutRecordResult putRecord(PutRecordRequest request) {
        if (request.getStreamName() == null || request.getPartitionKey() == null || request.getData() == null) {
            throw new AmazonClientException("StreamName, PartitionKey and Data are required");
        }
        String body;
        try {
            ByteBuffer data = request.getData().duplicate();
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            JSONObject json = new JSONObject();
            json.put("StreamName", request.getStreamName());
            json.put("PartitionKey", request.getPartitionKey());
            json.put("Data", Base64.encodeToString(bytes, Base64.NO_WRAP));
            if (request.getExplicitHashKey() != null) {
                json.put("ExplicitHashKey", request.getExplicitHashKey());
            }
            if (request.getSequenceNumberForOrdering() != null) {
                json.put("SequenceNumberForOrdering", request.getSequenceNumberForOrdering());
            }
            body = json.toString();
        } catch (JSONException e) {
            throw new AmazonClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
        JSONObject answer = post(body);
        PutRecordResult result = new PutRecordResult();
        result.setShardId(answer.optString("ShardId", null));
        result.setSequenceNumber(answer.optString("SequenceNumber", null));
        return result;
    }

    /**
     * Makes a single attempt: the SDK's client retries throttled and 5xx answers with backoff, so
     * here every such answer throws at once.
     */
    private JSONObject post(String body) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(endpointUrl());
            byte[] payload = body.getBytes(StandardCharsets.UTF_8);
            SimpleDateFormat stampFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
            stampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String amzDate = stampFormat.format(new Date());
            String host = url.getPort() > 0 ? url.getHost() + ":" + url.getPort() : url.getHost();

            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", CONTENT_TYPE);
            conn.setRequestProperty("X-Amz-Target", TARGET);
            conn.setRequestProperty("X-Amz-Date", amzDate);
            conn.setRequestProperty("Authorization", authorization(url, host, amzDate, payload));
            conn.setFixedLengthStreamingMode(payload.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(payload);
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = in == null ? "" : read(in);
            if (code >= 400) {
                String type = "Unknown";
                String message = text;
                try {
                    JSONObject err = new JSONObject(text);
                    type = err.optString("__type", type);
                    message = err.optString("message", err.optString("Message", text));
                } catch (JSONException ignored) {
                }
                throw new AmazonServiceException(message, code, type.substring(type.indexOf('#') + 1));
            }
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (IOException e) {
            throw new AmazonClientException("Unable to execute HTTP request: " + e.getMessage(), e);
        } catch (JSONException e) {
            throw new AmazonClientException("Unable to unmarshall response: " + e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** AWS Signature Version 4 over host, content-type, x-amz-date and x-amz-target. */
    private String authorization(URL url, String host, String amzDate, byte[] payload) {
        String date = amzDate.substring(0, 8);
        String scope = date + "/" + region.getName() + "/" + SERVICE + "/aws4_request";
        String signedHeaders = "content-type;host;x-amz-date;x-amz-target";
        String path = url.getPath() == null || url.getPath().isEmpty() ? "/" : url.getPath();
        String canonical = "POST\n" + path + "\n\n"
                + "content-type:" + CONTENT_TYPE + "\n"
                + "host:" + host + "\n"
                + "x-amz-date:" + amzDate + "\n"
                + "x-amz-target:" + TARGET + "\n\n"
                + signedHeaders + "\n" + hex(sha256(payload));
        String toSign = "AWS4-HMAC-SHA256\n" + amzDate + "\n" + scope + "\n" + hex(sha256(canonical.getBytes(StandardCharsets.UTF_8)));
        byte[] key = hmac(("AWS4" + credentials.getAWSSecretKey()).getBytes(StandardCharsets.UTF_8), date);
        key = hmac(key, region.getName());
        key = hmac(key, SERVICE);
        key = hmac(key, "aws4_request");
        String signature = hex(hmac(key, toSign));
        return "AWS4-HMAC-SHA256 Credential=" + credentials.getAWSAccessKeyId() + "/" + scope
                + ", SignedHeaders=" + signedHeaders + ", Signature=" + signature;
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new AmazonClientException("SHA-256 unavailable", e);
        }
    }

    private static byte[] hmac(byte[] key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AmazonClientException("HmacSHA256 unavailable", e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
