// Stand-in for a pigeon callback of the webview plugin: keeps the result Dart's reply came to,
// Unit on success or the error.
package webview;

public class ResultCallback {
    public Object result;

    public ResultCallback(int kind) {
    }

    public void onResult(Object result) {
        this.result = result;
    }
}
