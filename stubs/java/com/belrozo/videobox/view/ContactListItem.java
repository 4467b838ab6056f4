// Stand-in for the meeting SDK's contact-list row model (com.belrozo.videobox.view.ContactListItem,
// not in the tree): the fields the contact comparator reads.
package com.belrozo.videobox.view;

public class ContactListItem {
    public int priority;
    public boolean sortLast;
    public boolean sortNearLast;
    public int sortGroup;
    public String sortKey;
    public String email;
}
