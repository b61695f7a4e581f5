/*
 * Base for bindings of layouts that have no variables. Every override reports no work, so
 * rebinding leaves the inflated views as they are.
 */
package com.misatia.xstd.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// 无变量布局的绑定：数据绑定编译器为它们生成的实现都是空的
public abstract class BaseBinding extends ViewDataBinding {
    protected BaseBinding(Object component, View root) {
        // Zero is the number of observable fields this binding tracks.
        super(component, root, 0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false tells callers this layout has no variable with that id.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
