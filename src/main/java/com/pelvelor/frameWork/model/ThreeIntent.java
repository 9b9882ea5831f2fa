package com.pelvelor.frameWork.model;

import android.content.Intent;
import android.os.Parcel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 可序列化的Intent（保存界面状态时使用），内容以Parcel字节保存
 */
public class ThreeIntent extends Intent implements Serializable {
    private static final long serialVersionUID = 1L;

    public ThreeIntent(Intent intent) {
        super(intent);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            byte[] bytes = parcel.marshall();
            out.writeInt(bytes.length);
            out.write(bytes);
        } finally {
            parcel.recycle();
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            readFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
