/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.ps.mpos.lib.core.control;

public class LibPinpadConnect {
}
