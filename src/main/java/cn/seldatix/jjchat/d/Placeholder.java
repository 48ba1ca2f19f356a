/*
 * Declares an empty public class with no fields or methods.
 */
package cn.seldatix.jjchat.d;

public class Placeholder {
}
