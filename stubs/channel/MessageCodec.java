// Stand-in for Flutter's MessageCodec: a marker, since the in-process messenger passes messages as
// they are.
package channel;

public class MessageCodec {
}
