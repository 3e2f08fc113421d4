// Stand-in for the webview plugin's proxy API registrar: the instance manager and messenger that
// its APIs send through, and their codec.
package webview;

import channel.BinaryMessenger;
import channel.MessageCodec;

public class ProxyApiRegistrar {
    public final BinaryMessenger binaryMessenger;
    public final InstanceManager instanceManager;

    public ProxyApiRegistrar(BinaryMessenger binaryMessenger, InstanceManager instanceManager) {
        this.binaryMessenger = binaryMessenger;
        this.instanceManager = instanceManager;
    }

    public MessageCodec codec() {
        return InstanceManagerApi.codecProvider.getValue();
    }
}
