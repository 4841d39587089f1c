/*
 * Holds one service's id and name and moves them through a Parcel, so lists of services can travel
 * inside an Intent or Bundle.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service type from api/user/services. Parcelable so the dispatcher can hand the list to the
 * estimate screen.
 */
public class Service implements Parcelable {

    public int id;
    public String name;

    /**
     * Reads in the same order writeToParcel writes, int then string; changing one order without
     * the other mixes up the fields.
     */
    protected Service(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
}
