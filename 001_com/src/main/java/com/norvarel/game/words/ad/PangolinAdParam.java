/*
 * Holds the ad slot id and type that Gson reads from the page's JSON under the names "codeId" and
 * "type". As a Parcelable, it can be passed between Android components, with writeToParcel and the
 * Parcel constructor acting as matching halves.
 */
package com.norvarel.game.words.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class PangolinAdParam implements Parcelable {
    @SerializedName("codeId")
    private String codeId;
    @SerializedName("type")
    private int type;

    public int getType() {
        return type;
    }

    public String getCodeId() {
        return codeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(1275);
        // Fields are written codeId first and then type; the Parcel constructor reads them in the
        // same order, so both must change together.
        dest.writeString(this.codeId);
        dest.writeInt(this.type);
        MethodBeat.o(1275);
    }

    public PangolinAdParam() {
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel written by writeToParcel.
     */
    protected PangolinAdParam(Parcel in) {
        MethodBeat.i(1276);
        this.codeId = in.readString();
        this.type = in.readInt();
        MethodBeat.o(1276);
    }

    public static final Parcelable.Creator<PangolinAdParam> CREATOR = new Parcelable.Creator<PangolinAdParam>() {
        @Override
        public PangolinAdParam createFromParcel(Parcel source) {
            MethodBeat.i(1272);
            PangolinAdParam pangolinAdParam = new PangolinAdParam(source);
            MethodBeat.o(1272);
            return pangolinAdParam;
        }

        @Override
        public PangolinAdParam[] newArray(int size) {
            // Returns an array of nulls with the requested size, for the framework to fill.
            MethodBeat.i(1271);
            PangolinAdParam[] pangolinAdParams = new PangolinAdParam[size];
            MethodBeat.o(1271);
            return pangolinAdParams;
        }
    };
}
