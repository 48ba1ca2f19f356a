/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package cn.seldatix.jjchat.net.response;

public class ForGsonFormatTest {

}
