/*
 * Holds a service's endpoint configuration: a service name, an Error with a code and message, and
 * an EndPoint that groups endpoint strings with two nested blocks of strings, ActiveMq and
 * Kinesis. Every class here is a mutable holder with public fields plus a matching getter and
 * setter for each field, so values can be written either way, and nothing validates them. The
 * nested classes are non-static inner classes, so building one in code needs an enclosing
 * instance, as in appEndpoint.new EndPoint(). The toString methods nest, so printing an
 * AppEndpoint prints the whole tree.
 */
package vn.galvevik.model;

public class AppEndpoint {

    public EndPoint endPoint;
    /**
     * Resolves to the nested AppEndpoint.Error below, not java.lang.Error, because a member class
     * shadows the implicitly imported java.lang type inside this class.
     */
    public Error error;
    public String serviceName;

    public EndPoint getEndPoint() {
        return endPoint;
    }

    public Error getError() {
        return error;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setEndPoint(EndPoint endPoint) {
        this.endPoint = endPoint;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public String toString() {
        // Concatenation calls toString on error and endPoint when they are set and writes the text
        // null when they are not, so a partly filled object still prints without throwing.
        return "AppEndpoint{" +
                "serviceName='" + serviceName + '\'' +
                ", error=" + error +
                ", endPoint=" + endPoint +
                '}';
    }

    /**
     * Keeps four settings as plain strings; none is parsed or checked here, so an unset value
     * stays null.
     */
    public class ActiveMq {

        public String uri;
        public String userName;

        public String getPassword() {
            return password;
        }

        public String getRegisterActiveMq() {
            return registerActiveMq;
        }

        public String password;
        public String registerActiveMq;

        public String getUri() {
            return uri;
        }

        public String getUserName() {
            return userName;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setRegisterActiveMq(String registerActiveMq) {
            this.registerActiveMq = registerActiveMq;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public String toString() {
            return "ActiveMq{" +
                    "uri='" + uri + '\'' +
                    ", userName='" + userName + '\'' +
                    ", password='" + password + '\'' +
                    ", registerActiveMq='" + registerActiveMq + '\'' +
                    '}';
        }

    }

    /**
     * Groups eight endpoint strings with the nested ActiveMq and Kinesis blocks; fields are
     * declared between the getters, and that order has no effect on access.
     */
    public class EndPoint {

        public String confirmReceive;

        /**
         * The doubled prefix comes from the field name getCurrentStatus itself, following the
         * get-plus-field-name accessor pattern, so renaming the field means renaming this getter
         * and its setter too.
         */
        public String getGetCurrentStatus() {
            return getCurrentStatus;
        }

        public String getCurrentStatus;

        public String getConfirmReceive() {
            return confirmReceive;
        }

        /**
         * Same doubled-prefix pattern, derived from the field getServerCommand.
         */
        public String getGetServerCommand() {
            return getServerCommand;
        }


        public String getServerCommand;


        /**
         * Both nested blocks stay null until set, and their getters return that null as is, so
         * callers must check before reading fields such as uri or streamName.
         */
        public ActiveMq activeMq;
        public Kinesis kinesis;


        public String getAcceptRequest() {
            return acceptRequest;
        }

        public ActiveMq getActiveMq() {
            return activeMq;
        }

        public String getPriorityRequest() {
            return priorityRequest;
        }

        public String getPriorityUpdate() {
            return priorityUpdate;
        }

        public Kinesis getKinesis() {
            return kinesis;
        }

        public String getSkipRequest() {
            return skipRequest;
        }

        public String acceptRequest;

        public String skipRequest;

        public String getWebSocket() {
            return webSocket;
        }

        public String webSocket;
        public String priorityRequest;
        public String priorityUpdate;

        public void setAcceptRequest(String acceptRequest) {
            this.acceptRequest = acceptRequest;
        }

        public void setActiveMq(ActiveMq activeMq) {
            this.activeMq = activeMq;
        }

        public void setConfirmReceive(String confirmReceive) {
            this.confirmReceive = confirmReceive;
        }

        public void setGetCurrentStatus(String getCurrentStatus) {
            this.getCurrentStatus = getCurrentStatus;
        }

        public void setGetServerCommand(String getServerCommand) {
            this.getServerCommand = getServerCommand;
        }

        public void setKinesis(Kinesis kinesis) {
            this.kinesis = kinesis;
        }

        public void setPriorityRequest(String priorityRequest) {
            this.priorityRequest = priorityRequest;
        }

        public void setPriorityUpdate(String priorityUpdate) {
            this.priorityUpdate = priorityUpdate;
        }

        public void setSkipRequest(String skipRequest) {
            this.skipRequest = skipRequest;
        }

        public void setWebSocket(String webSocket) {
            this.webSocket = webSocket;
        }

        @Override
        public String toString() {
            // Lists the eight strings first and then the two nested blocks, embedding their own
            // toString output, or null when a block is unset.
            return "EndPoint{" +
                    "getCurrentStatus='" + getCurrentStatus + '\'' +
                    ", acceptRequest='" + acceptRequest + '\'' +
                    ", skipRequest='" + skipRequest + '\'' +
                    ", webSocket='" + webSocket + '\'' +
                    ", priorityRequest='" + priorityRequest + '\'' +
                    ", priorityUpdate='" + priorityUpdate + '\'' +
                    ", confirmReceive='" + confirmReceive + '\'' +
                    ", getServerCommand='" + getServerCommand + '\'' +
                    ", activeMq=" + activeMq +
                    ", kinesis=" + kinesis +
                    '}';
        }

    }

    /**
     * Holds three strings, two keys and a stream name, and like its sibling classes only stores
     * what it is given.
     */
    public class Kinesis {

        public String accessKey;
        public String secretKey;

        public String getAccessKey() {
            return accessKey;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public String getStreamName() {
            return streamName;
        }

        public String streamName;

        public void setAccessKey(String accessKey) {
            this.accessKey = accessKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public void setStreamName(String streamName) {
            this.streamName = streamName;
        }

        @Override
        public String toString() {
            return "Kinesis{" +
                    "accessKey='" + accessKey + '\'' +
                    ", secretKey='" + secretKey + '\'' +
                    ", streamName='" + streamName + '\'' +
                    '}';
        }

    }

    /**
     * Carries an error code and message; code is a boxed Integer, so an absent value stays null
     * instead of defaulting to 0.
     */
    public class Error {

        public Integer code;
        public String message;

        public Integer getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Prints code without quotes and message in single quotes, for example Error{code=404,
         * message='x'}; a null code prints as null.
         */
        @Override
        public String toString() {
            return "Error{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    '}';
        }

    }
}
