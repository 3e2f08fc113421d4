/*
 * In WebViewPluginTest a WebViewChannelHandler returns its own codec, even for a null provider.
 */
package app.sink;

import app.codec.CodecProvider;

/** Names the codec that a channel's messages are written with. */
public interface MessageSink {
    Object getMessageCodec(CodecProvider codecProvider);
}
