// Stand-in for Flutter's BasicMessageChannel: sends on one named channel of a BinaryMessenger.
package messaging;

import app.dispatch.MessageListener;

import channel.BinaryMessenger;
import channel.MessageCodec;

public class MessageChannel {
    private final BinaryMessenger messenger;
    private final String name;

    /**
     * Codec unused here; BasicMessageChannel encodes every message with it.
     */
    public MessageChannel(BinaryMessenger messenger, String name, MessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(Object message, MessageListener reply) {
        messenger.send(name, message, reply);
    }
}
