// Stand-in for the Box SDK's item (com.box.androidsdk.content.models.BoxItem, not served): the fields the code reads.
package com.box.androidsdk.content.models;

import java.util.Date;

public class BoxItem {
    private final String id, name;
    private final Long size;
    private final Date modifiedAt, createdAt;

    /**
     * The Box SDK builds items from JSON; this stub takes the values directly.
     */
    public BoxItem(String id, String name, Long size, Date modifiedAt, Date createdAt) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.modifiedAt = modifiedAt;
        this.createdAt = createdAt;
    }
    public String getId() { return id; }
    public String getName() { return name; }
    public Long getSize() { return size; }
    public Date getModifiedAt() { return modifiedAt; }
    public Date getCreatedAt() { return createdAt; }
}
