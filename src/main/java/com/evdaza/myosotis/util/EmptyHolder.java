/*
 * Declares a package-private class with no fields or methods.
 */
package com.evdaza.myosotis.util;

class EmptyHolder {
}
