/*
 * Empty abstract class: it cannot be instantiated and declares no members.
 */
package app.webview;

public abstract class MessageChannelBase {


}
