// Stand-in for the Box SDK's listing (com.box.androidsdk.content.models.BoxListItems, not served).
package com.box.androidsdk.content.models;

import java.util.ArrayList;

public class BoxListItems extends ArrayList<BoxItem> {
}
