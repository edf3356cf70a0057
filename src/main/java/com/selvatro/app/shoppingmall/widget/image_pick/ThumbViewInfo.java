/*
 * Parcelable holder for one picked image. Its uri string starts as a file path and is later
 * replaced by a content URI string, with isPathtoUri recording that the replacement was done. It
 * also carries optional screen bounds and a chosen flag, and writeToParcel mirrors the Parcel
 * constructor field by field.
 */
package com.selvatro.app.shoppingmall.widget.image_pick;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保存缩略图url
 */
public class ThumbViewInfo implements Parcelable {
    private String uri;// 缩略图url
    private Rect mBounds;
    /**
     * Chosen state stored as an int; setChoosed writes only 0 or 1, and isChoosed treats any
     * nonzero value as chosen.
     */
    private int isChoosed = 0;
    /**
     * True once uri no longer needs converting from a path; the grid adapter sets it even when the
     * conversion yields "".
     */
    private boolean isPathtoUri;


    /**
     * Fields are read in the order writeToParcel writes them: uri, isChoosed, bounds, isPathtoUri.
     * Changing one order means changing the other.
     */
    protected ThumbViewInfo(Parcel in) {
        uri = in.readString();
        isChoosed = in.readInt();
        mBounds = in.readParcelable(Rect.class.getClassLoader());
        isPathtoUri = in.readInt() != 0;
    }

    public boolean isPathtoUri() {
        return isPathtoUri;
    }

    public void setPathtoUri(boolean isPathtoUri) {
        this.isPathtoUri = isPathtoUri;
    }

    public ThumbViewInfo(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Rect getBounds() {
        return this.mBounds;
    }

    public void setBounds(Rect mBounds) {
        this.mBounds = mBounds;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeInt(isChoosed);
        // Bounds may be null; writeParcelable records a null marker that readParcelable turns back
        // into null.
        dest.writeParcelable(mBounds, 0);
        // The boolean travels as an int, 1 or 0, because it is read back with readInt() != 0.
        dest.writeInt(isPathtoUri ? 1 : 0);
    }

    public static final Creator<ThumbViewInfo> CREATOR = new Creator<ThumbViewInfo>() {
        @Override
        public ThumbViewInfo createFromParcel(Parcel in) {
            return new ThumbViewInfo(in);
        }

        @Override
        public ThumbViewInfo[] newArray(int size) {
            return new ThumbViewInfo[size];
        }
    };

    public boolean isChoosed() {
        return isChoosed!=0;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed?1:0;
    }

    public void switchChoosed(){
       // Toggles between 0 and 1; any nonzero value becomes 0.
       isChoosed = isChoosed==0?1:0;
    }

}
