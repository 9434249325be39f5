/*
 * Lets the caller resume once an update prompt closes without exiting.
 */
package com.evdaza.myosotis.update;

public interface UpdateCallback {
    public void onDismiss();
}
