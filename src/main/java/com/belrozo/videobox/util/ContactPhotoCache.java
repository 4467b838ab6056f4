/*
 * Keeps one process-wide, synchronized cache of device contact photos keyed by contact id. A
 * lookup checks the weak map first. A stored Bitmap is returned, and a stored marker means the
 * contact was already found to have no photo. On a miss the photo is loaded through the contacts
 * provider, unless only cached results were asked for. Each load records its outcome, a photo or
 * the marker, so later lookups of that id skip the provider while the entry stays in the map.
 */
package com.belrozo.videobox.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.InputStream;
import java.util.WeakHashMap;

import us.zoom.androidlib.util.LogUtil;

public class ContactPhotoCache {
    private static final String TAG = "d";
    
    private static ContactPhotoCache instance;
    
    private ContactPhotoCache() {
    }
    
    /**
     * Lazily creates the single instance; the method is synchronized on the class, so concurrent
     * first calls get the same object.
     */
    public static synchronized ContactPhotoCache getInstance() {
        if (instance == null) {
            instance = new ContactPhotoCache();
        }
        
        return instance;
    }
    
    // 通过Contact id获取联系人头像
    public synchronized Bitmap getContactPhoto(Context context, int contactId) {
        return getContactPhotoCached(context, contactId, false);
    }
    
    /**
     * With cachedOnly set, a miss returns null without touching the provider. The whole lookup,
     * and any load, runs while holding this instance's lock.
     */
    public synchronized Bitmap getContactPhotoCached(Context context, int contactId, boolean cachedOnly) {
        if (context == null) {
            return null;
        }
        
        Object cached = getCached(contactId);
        
        if (cached instanceof Bitmap) {
            return (Bitmap) cached;
        }
        
        if (cached != null) {
            // cached, but don't have image
            return null;
        }
        
        if (cachedOnly) {
            return null;
        }
        
        // have not cache yet
        return loadContactPhoto(context, contactId);
    }
    
    /**
     * This method is static, so it reaches the cache through getInstance(). When no stream can be
     * opened, the no-photo marker is recorded before null is returned.
     */
    private static Bitmap loadContactPhoto(Context context, int contactId) {
        if (context == null) {
            return null;
        }
        
        InputStream photoDataStream = openContactPhotoStream(context, contactId);
        if (photoDataStream == null) {
            getInstance().putCache(contactId, null);
            return null;
        }
        
        // decodeStream yields null for data it cannot decode, and putCache then stores the marker,
        // just as for a missing stream. The stream is closed before caching, and a failure to
        // close is only logged.
        Bitmap photo = BitmapFactory.decodeStream(photoDataStream);
        try {
            photoDataStream.close();
        } catch (Exception e) {
            LogUtil.error(TAG, e, "close InputStream exception");
        }
        
        getInstance().putCache(contactId, photo);
        
        return photo;
    }
    
    /**
     * Each value is either a Bitmap or the Integer 0 used as the no-photo marker, and callers tell
     * the two apart by type.
     */
    private WeakHashMap<Integer, Object> photoCache = new WeakHashMap<Integer, Object>();

    private synchronized void putCache(int contactId, Bitmap photo) {
        if (photo != null) {
            photoCache.put(contactId, photo);
        } else {
            photoCache.put(contactId, 0);
        }
    }

    private synchronized Object getCached(int contactId) {
        return photoCache.get(contactId);
    }
    
    private static InputStream openContactPhotoStream(Context context, int contactId) {
        // Negative ids are rejected before any provider query. Provider exceptions are swallowed,
        // so every failure comes back as a null stream.
        if (contactId < 0)
            return null;

        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null)
            return null;

        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        if (contactUri == null)
            return null;

        InputStream photoDataStream = null;
        try {
            photoDataStream = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, contactUri);
        } catch (Exception e) {
            // empty
        }

        return photoDataStream;
    }
}
