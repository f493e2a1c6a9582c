/*
 * Resolves data-binding layout ids and binding ids for this module, and never builds a binding
 * itself. getLayoutId turns a view tag into an id through LayoutIds.keys. Both getDataBinder
 * overloads only enforce the tag rule in tagRequiredLayouts and then return null.
 * collectDependencies adds the base adapters mapper so the lookup can continue there.
 */
package com.example.jogging;

import common.BrIds;
import common.LayoutIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layouts whose root view must carry a tag. SparseIntArray.get returns 0 for an absent key, so
     * a layout counts only if it is stored with a value above 0.
     */
    public static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        return BrIds.keys.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (tagRequiredLayouts.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LayoutIds.keys.get(tag);
        // 0 means no layout, both for a null tag and for a tag absent from LayoutIds.keys;
        // unboxing runs only after the null check.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // For a multi-root layout only the first view's tag is checked, after a null or empty
        // array has already returned null.
        if (tagRequiredLayouts.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
