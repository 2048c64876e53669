/*
 * Declares an empty class with no fields or methods.
 */
package com.quatanex.masterjuggler.entity;

public class TimeGlow {

}
