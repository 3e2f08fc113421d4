package app.codec;

/** A channel codec for messages of type T. */
public class MessageCodec<T> extends channel.MessageCodec {
}
