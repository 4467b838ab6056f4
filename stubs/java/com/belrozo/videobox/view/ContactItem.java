// Stand-in for the meeting SDK's contact model (com.belrozo.videobox.view.ContactItem, not in the tree).
package com.belrozo.videobox.view;

public class ContactItem {
    public String sortKey;
    public String email;

    public String getSortKey() {
        return sortKey;
    }

    public String getEmail() {
        return email;
    }
}
