/*
 * Declares an empty package-private class with no members.
 */
package com.evdaza.myosotis.widget;

class EmptyHolder {
}
