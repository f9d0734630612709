// Stand-in for the AWS SDK for Android (com.amazonaws.services.kinesis.model.PutRecordRequest): one record for a Kinesis stream.
package com.amazonaws.services.kinesis.model;

import java.nio.ByteBuffer;

public class PutRecordRequest {
    private String streamName;
    private ByteBuffer data;
    private String partitionKey;
    private String explicitHashKey;
    private String sequenceNumberForOrdering;

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public PutRecordRequest withStreamName(String streamName) {
        this.streamName = streamName;
        return this;
    }

    public ByteBuffer getData() {
        return data;
    }

    public void setData(ByteBuffer data) {
        this.data = data;
    }

    public PutRecordRequest withData(ByteBuffer data) {
        this.data = data;
        return this;
    }

    public String getPartitionKey() {
        return partitionKey;
    }

    public void setPartitionKey(String partitionKey) {
        this.partitionKey = partitionKey;
    }

    public PutRecordRequest withPartitionKey(String partitionKey) {
        this.partitionKey = partitionKey;
        return this;
    }

    public String getExplicitHashKey() {
        return explicitHashKey;
    }

    /**
     * The real class also offers withExplicitHashKey and withSequenceNumberForOrdering; only
     * setters exist for these two fields here.
     */
    public void setExplicitHashKey(String explicitHashKey) {
        this.explicitHashKey = explicitHashKey;
    }

    public String getSequenceNumberForOrdering() {
        return sequenceNumberForOrdering;
    }

    public void setSequenceNumberForOrdering(String sequenceNumberForOrdering) {
        this.sequenceNumberForOrdering = sequenceNumberForOrdering;
    }

    @Override
    public String toString() {
        return "{StreamName: " + streamName + ", PartitionKey: " + partitionKey
                + ", Data: " + (data == null ? null : data.remaining() + " bytes") + "}";
    }
}
