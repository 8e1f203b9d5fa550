/*
 * Declares an empty final class that has no fields or methods.
 */
package com.drasavel.app.account;

public final class DrasavelAccountManager
{
}
