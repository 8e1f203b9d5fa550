/*
 * A checked exception that carries only a message, thrown when authentication fails.
 */
package com.drasavel.restapi.auth;

public class AuthenticationException extends Exception {

    public AuthenticationException(String message) {
        super(message);
    }
}
