// Stand-in for the AWS SDK for Android (com.amazonaws.services.kinesis.model.PutRecordResult): where Kinesis stored a record.
package com.amazonaws.services.kinesis.model;

public class PutRecordResult {
    private String shardId;
    private String sequenceNumber;

    public String getShardId() {
        return shardId;
    }

    public void setShardId(String shardId) {
        this.shardId = shardId;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public String toString() {
        // Unset fields print as null here, while the SDK's own toString leaves them out.
        return "{ShardId: " + shardId + ", SequenceNumber: " + sequenceNumber + "}";
    }
}
