// Stand-in for the meeting SDK's meeting toolbar (com.belrozo.videobox.view.ConfToolbar, not in the tree):
// remembers the button mask and the chat badge.
package com.belrozo.videobox.view;

public class ConfToolbar {
    public int buttons, chats;

    public void setButtons(int buttons) { this.buttons = buttons; }
    public void setChatsButton(int count) { chats = count; }
}
