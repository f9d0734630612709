/*
 * Receives RabbitMQ deliveries and hands each body to a callback. The client calls handleDelivery,
 * which decodes the bytes as UTF-8 into a MessageRabbit, keeps it in message and passes it to cb.
 * Cancel and shutdown events are only logged, at FINE level, which default java.util.logging
 * settings do not print.
 */
package vn.galvevik.common.rabit;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.ShutdownSignalException;

import java.io.UnsupportedEncodingException;
import java.util.logging.Logger;

public class MyConsumer extends DefaultConsumer {
    public final Logger logger = Logger.getLogger(
            MyConsumer.class.getName());

    /**
     * Holds only the latest delivered message, because each delivery replaces it.
     */
    public MessageRabbit message;

    public MyConsumer(Channel channel, ItfReceiMessage cb) {

        super(channel);
        this.cb = cb;

    }

    public ItfReceiMessage cb;


    /**
     * Swaps the receiver, so later deliveries go to the new callback.
     */
    public void setCb(ItfReceiMessage cb) {
        this.cb = cb;
    }

    private String id(String consumerTag) {
        return " Consumer tag = " + consumerTag + ")";
    }

    @Override
    public void handleCancel(String consumerTag) {
        logger.fine("A RabbitMQ consumer UNEXPECTABLY stops listening to new messages." +
                id(consumerTag));
    }

    @Override
    public void handleCancelOk(String consumerTag) {
        logger.fine("A RabbitMQ consumer stops listening to new messages." + id(consumerTag));
    }

    @Override
    public void handleDelivery(
            String consumerTag,
            Envelope envelope,
            AMQP.BasicProperties properties,
            byte[] body) throws UnsupportedEncodingException {
        // With no callback set or a null body, the delivery is dropped without being decoded.
        if (cb != null && body != null) {
            message = new MessageRabbit(new String(body, "UTF-8"));
            cb.handleMessage(message);
        }

    }

    @Override
    public void handleShutdownSignal(String consumerTag, ShutdownSignalException shutdown) {
        // An application-initiated shutdown is checked first. Otherwise the channel number is
        // logged when the shutdown reference is a Channel.
        if (shutdown.isInitiatedByApplication()) {

            logger.fine("The connection to the messaging server was shut down." + id(consumerTag));

        } else if (shutdown.getReference() instanceof Channel) {
            int channelNumber = ((Channel) shutdown.getReference()).getChannelNumber();
            logger.fine("A RabbitMQ consumer was shut down. Channel #" + channelNumber + ", "
                    + id(consumerTag));

        } else {
            logger.fine("A RabbitMQ consumer was shut down." + id(consumerTag));
        }

    }

    /**
     * Implemented by whatever should receive decoded messages. handleMessage runs on the thread
     * the client uses to dispatch deliveries.
     */
    public interface ItfReceiMessage {
        void handleMessage(MessageRabbit message);
    }

}
