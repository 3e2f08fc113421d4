// Stand-in for the webview plugin's instance manager API: the messenger that removeStrongReference
// goes through, and the codec that its channels share.
package webview;

import channel.BinaryMessenger;
import channel.MessageCodec;

import kotlin.Lazy;
import kotlin.LazyKt;

public class InstanceManagerApi {
    public static final Lazy<MessageCodec> codecProvider = LazyKt.lazyOf(new MessageCodec());

    public final BinaryMessenger binaryMessenger;

    public InstanceManagerApi(BinaryMessenger binaryMessenger) {
        this.binaryMessenger = binaryMessenger;
    }
}
