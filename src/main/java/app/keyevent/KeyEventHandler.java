/*
 * In TasksTest, a null or empty key reply arrives here as false.
 */
package app.keyevent;

/** Told whether the framework handled a key event. */
public interface KeyEventHandler {
    void onKeyHandled(boolean handled);
}
