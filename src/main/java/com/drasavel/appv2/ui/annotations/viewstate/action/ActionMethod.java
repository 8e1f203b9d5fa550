/*
 * HTTP request methods GET, PUT and POST as an enum for annotation actions.
 */
package com.drasavel.appv2.ui.annotations.viewstate.action;

public enum ActionMethod {
    GET,
    PUT,
    POST
}
