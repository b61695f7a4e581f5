/*
 * Adds this app's own layout mapper to the merged mapper, so binding lookups reach this app's
 * layouts.
 */
package androidx.databinding;

// 数据绑定编译器生成的入口：DataBindingUtil 经它找到本应用的布局映射
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.misatia.xstd.DataBinderMapperImpl());
    }
}
