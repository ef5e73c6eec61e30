package unnamed;

import com.tencent.huanji.datatransfer.ResultDialog$ResultEntity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.huanji.datatransfer.ResultDialog;

/**
 * ResultEntity的Parcelable创建器
 * <p>
 * 实现Parcelable.Creator接口
 * 用于从Parcel中反序列化ResultEntity对象
 * </p>
 */
public final class ResultEntityCreator implements Parcelable.Creator {

    /**
     * 从Parcel创建ResultEntity对象
     * @param parcel Parcel对象，包含序列化的字段数据
     * @return 新创建的ResultEntity对象
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readEntity(parcel);
    }

    /**
     * 创建指定大小的ResultEntity数组
     * @param size 数组大小
     * @return ResultEntity数组
     */
    @Override
    public Object[] newArray(int size) {
        return this.newEntityArray(size);
    }

    /**
     * 从Parcel读取单个ResultEntity对象
     * @param parcel Parcel对象
     * @return 新创建的ResultEntity对象
     */
    public ResultDialog$ResultEntity readEntity(Parcel parcel) {
        // The null second argument only picks the Parcel constructor overload.
        return new ResultDialog$ResultEntity(parcel, null);
    }

    /**
     * 创建指定大小的ResultEntity数组
     * @param size 数组大小
     * @return ResultEntity数组
     */
    public ResultDialog$ResultEntity[] newEntityArray(int size) {
        return new ResultDialog$ResultEntity[size];
    }
}
