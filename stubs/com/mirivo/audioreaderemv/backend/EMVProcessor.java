// Stand-in for the card-reader SDK's com.mirivo.audioreaderemv.backend.EMVProcessor (not served
// by any registry): the EMV kernel of the audio-jack reader. The stand-in keeps the EMV
// configuration parameters in the reader (read, reset, load in chunks); a chip transaction
// needs a card, which the stand-in reader never has.
package com.mirivo.audioreaderemv.backend;

import com.mirivo.audioreader.AudioReader;
import com.mirivo.audioreaderemv.tlv.BerTlv;

import java.io.IOException;

public class EMVProcessor {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_INVALID_DATA = 1;
    public static final int RESULT_NO_CARD = 2;

    public static final int STATE_NOT_CONFIGURED = 0;
    public static final int STATE_CONFIGURED = 1;

    /** Largest message the reader takes, in bytes. */
    public static final int MAX_MESSAGE_SIZE = 256;

    public static class TransactionResponse {
        private final int processingResult;

        public TransactionResponse(int processingResult) {
            this.processingResult = processingResult;
        }

        public int getProcessingResult() {
            return processingResult;
        }
    }

    public static class ConfigrationParametersResponse {
        public int result;
        public int state;
        public int version;
        public int maxSize;
    }

    public static class ResetParametersResponse {
        public int result;
        public int state;
        public int maxSize;
    }

    public static class LoadParametersResponse {
        public int result;
        public int state;
        public int dataReceived;
    }

    private final AudioReader reader;

    public EMVProcessor(AudioReader reader) {
        this.reader = reader;
    }

    private int state() throws IOException {
        return reader.readEmvParameters().length > 0 ? STATE_CONFIGURED : STATE_NOT_CONFIGURED;
    }

    public ConfigrationParametersResponse getConfigrationParameters() throws IOException {
        ConfigrationParametersResponse response = new ConfigrationParametersResponse();
        response.result = RESULT_SUCCESS;
        response.state = state();
        response.version = reader.getEmvParametersVersion();
        response.maxSize = MAX_MESSAGE_SIZE;
        return response;
    }

    public ResetParametersResponse resetParameters() throws IOException {
        reader.writeEmvParameters(new byte[0]);
        ResetParametersResponse response = new ResetParametersResponse();
        response.result = RESULT_SUCCESS;
        response.state = state();
        response.maxSize = MAX_MESSAGE_SIZE;
        return response;
    }

    /**
     * Sends the configuration (a BER-TLV list) in pieces of at most chunkSize bytes. A list that
     * does not parse, or a chunk size below 1, is refused with RESULT_INVALID_DATA.
     */
    public LoadParametersResponse loadParameters(byte[] data, int chunkSize) throws IOException {
        LoadParametersResponse response = new LoadParametersResponse();
        boolean valid = data != null && data.length > 0 && chunkSize > 0;
        if (valid) {
            try {
                BerTlv.createList(data);
            } catch (IllegalArgumentException e) {
                valid = false;
            }
        }
        if (!valid) {
            response.result = RESULT_INVALID_DATA;
            response.state = state();
            response.dataReceived = 0;
            return response;
        }
        byte[] received = new byte[data.length];
        int offset = 0;
        while (offset < data.length) {
            int n = Math.min(chunkSize, data.length - offset);
            System.arraycopy(data, offset, received, offset, n);
            offset += n;
        }
        reader.writeEmvParameters(received);
        response.result = RESULT_SUCCESS;
        response.state = state();
        response.dataReceived = offset;
        return response;
    }

    /**
     * Runs a chip transaction with these transaction parameters (BER-TLV), asking callback
     * along the way. Needs a card in the reader.
     */
    public TransactionResponse initEMVProcessing(byte[] parameters, EMVProcessorCallback callback) throws IOException {
        BerTlv.createList(parameters);
        reader.getIdent();
        throw new IOException("No card in the reader");
    }
}
