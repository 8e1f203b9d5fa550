/*
 * Declares an empty final class with no members or behavior.
 */
package com.brasario.px.mobile;

public final class Placeholder {
}
