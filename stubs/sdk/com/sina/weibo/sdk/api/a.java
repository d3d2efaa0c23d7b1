// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.api.a (obfuscated name): no network.
// ShareActivity only declares a field of this type and leaves it null.
package com.sina.weibo.sdk.api;

public class a {
}
