/*
 * Hands an object to another component through an Intent extra without serializing it.
 * writeToParcel writes only a long key and parks the object in a static map, and the Parcel
 * constructor takes it back by that key. So writing and reading must happen in the same process.
 * Each key yields its object once, because takeObject removes the entry; a later read gets null
 * content.
 */
package com.prisatra.sdk.gamesdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class ContentWrapper<T> implements Parcelable {
    public static final Creator<ContentWrapper> CREATOR = new Creator<ContentWrapper>() {
        public ContentWrapper createFromParcel(Parcel parcel) {
            return new ContentWrapper(parcel);
        }

        public ContentWrapper[] newArray(int size) {
            return new ContentWrapper[size];
        }
    };
    // Objects handed over in-process, keyed by the id written into the parcel
    private static final Map<Long, Object> pendingObjects = new HashMap(3);
    private T content;
    private String name = null;

    public ContentWrapper(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    public ContentWrapper(T content, String name) {
        this.name = name;
        this.content = content;
    }

    /**
     * Both map accessors lock on the class because the shared HashMap is not thread-safe.
     */
    private static synchronized Object takeObject(long key) {
        return pendingObjects.remove(key);
    }

    private static synchronized void putObject(long key, Object value) {
        pendingObjects.put(key, value);
    }

    private void readFromParcel(Parcel parcel) {
        this.content = (T) takeObject(parcel.readLong());
    }

    public T getContent() {
        return this.content;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The key is the content's hash code plus the uptime in milliseconds; for example, hash 7
        // at uptime 5000 gives 5007. Null content is parked under key 0. The name field is not
        // written.
        long key = this.content != null ? (long) this.content.hashCode() + SystemClock.elapsedRealtime() : 0L;
        parcel.writeLong(key);
        putObject(key, this.content);
    }
}
