/*
 * Holds an immutable description of which rows a selection adapter should show. It carries a Type,
 * a required message for when the filtered list is empty, and optional extra text;
 * TaskSelectionFragment puts the search query there. Both package constructors validate through
 * setup. The Parcelable pair writes and reads the three values as strings in a fixed order, so an
 * instance can be stored in a Bundle and rebuilt after recreation.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.valnoro.common.generics.TryGetObject;

public class TaskSelectionAdapterFilter implements Parcelable {

    private Type mType;
    private String mEmptyMessage;
    private String mAdditionalInfo;

    public Type getType() {
        return mType;
    }

    public String getEmptyMessage() {
        return mEmptyMessage;
    }

    /**
     * A null or empty info string yields a failed TryGetObject that wraps a NullPointerException
     * instead of returning null. Callers therefore branch on the result's success or failure.
     */
    public TryGetObject<String> tryGetAdditionalInfo() {
        if(mAdditionalInfo == null || mAdditionalInfo.isEmpty()) {
            return new TryGetObject<>(new NullPointerException("Additional info doesn't exist."));
        }
        return new TryGetObject<String>(mAdditionalInfo);
    }

    /**
     * The read order must match writeToParcel: message, info, then the type name. This path skips
     * setup's checks, and Type.valueOf throws if the stored name matches no constant.
     */
    private TaskSelectionAdapterFilter(Parcel in) {
        mEmptyMessage = in.readString();
        mAdditionalInfo = in.readString();
        mType = Type.valueOf(in.readString());
    }

    TaskSelectionAdapterFilter(Type type, String emptyMessage) {
        // A filter without extra info, such as the NONE, SELECTED and NOT_SELECTED filters, passes
        // null here.
        setup(type, emptyMessage, null);
    }

    TaskSelectionAdapterFilter(Type type, String emptyMessage, String additionalInfo) {
        setup(type, emptyMessage, additionalInfo);
    }

    /**
     * A null type, or a null or empty message, throws NullPointerException, so every constructed
     * filter has both. The info value is stored as given, even when null.
     */
    private void setup(Type type, String message, String info) {
        if(type != null) {
            mType = type;
        } else {
            throw new NullPointerException("Type info must be provided");
        }
        if(message != null && !message.isEmpty()) {
            mEmptyMessage = message;
        } else {
            throw new NullPointerException("Empty message info must be provided");
        }
        mAdditionalInfo = info;
    }

    public enum Type {
        NONE,
        SELECTED,
        NOT_SELECTED,
        SEARCH;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEmptyMessage);
        dest.writeString(mAdditionalInfo);
        // The enum name is written with toString and read back with valueOf. mType is set by every
        // constructor, so the call has a value to write.
        dest.writeString(mType.toString());
    }

    public static final Parcelable.Creator<TaskSelectionAdapterFilter> CREATOR = new Parcelable.Creator<TaskSelectionAdapterFilter>() {
        @Override
        public TaskSelectionAdapterFilter createFromParcel(Parcel in) {
            return new TaskSelectionAdapterFilter(in);
        }

        @Override
        public TaskSelectionAdapterFilter[] newArray(int size) {
            return new TaskSelectionAdapterFilter[size];
        }
    };
}
