/*
 * Topic subtype with no fields or behavior of its own.
 */
package com.dorderia.tapreader.lib;

public final class ForumTopic extends Topic {

}
