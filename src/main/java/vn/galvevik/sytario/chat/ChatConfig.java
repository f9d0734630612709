/*
 * Declares an empty class with no fields, methods or constructors.
 */
package vn.galvevik.sytario.chat;

public class ChatConfig {
}
