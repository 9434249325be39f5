/*
 * Lists the four states a connection can be in: connecting, open, closing, closed.
 */
package com.evdaza.myosotis.push;

public enum ConnectionState
{
    CONNECTING, OPEN, CLOSING, CLOSED
}
