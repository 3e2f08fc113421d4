// Stand-in for an R8-merged class of Flutter's platform views: keeps the flag it is given.
package io.flutter.plugin.platform;

public class s_2 {
    public boolean flag;

    public void e(boolean value) {
        flag = value;
    }
}
