// Stand-in for the Live SDK's sign-in callback (com.microsoft.live.LiveAuthListener, not served): no callbacks, as the code implements none.
package com.microsoft.live;

public interface LiveAuthListener {
}
