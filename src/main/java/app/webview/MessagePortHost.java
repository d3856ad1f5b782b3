/*
 * Empty abstract class, used as the last parameter type of PostMessageListener.onPostMessage.
 */
package app.webview;

public abstract class MessagePortHost {


}
