/*
 * Package-private class with no members.
 */
package com.evdaza.myosotis.audio;

class Placeholder
{

}
