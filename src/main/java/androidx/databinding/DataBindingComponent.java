package androidx.databinding;

// 数据绑定编译器生成：本应用没有实例BindingAdapter，故为空
public interface DataBindingComponent {
}
