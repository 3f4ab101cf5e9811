/*
 * Resolves data-binding classes for this module. getDataBinder looks up the layout id in
 * INTERNAL_LAYOUT_ID_LOOKUP to get a local number from 1 to 3, checks the root view's tag, and
 * builds the matching binding; collectDependencies adds the base adapters mapper.
 */
package com.zenbetix.pokedialer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.DialerDetailBinding;
import app.ui.binding.MainBinding;
import app.ui.binding.RecyclerListBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's three layouts to their binding classes. getDataBinder returns null for any
 * layout not listed here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout id to a local number starting at 1; SparseIntArray.get returns 0 for a key
   * it lacks, and getDataBinder reads 0 as not handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbetix.pokedialer.R.layout.dialog_ask_review, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbetix.pokedialer.R.layout.dialog_call_actions, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbetix.pokedialer.R.layout.fragment_home, 3);
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag names the layout variant, for example layout/fragment_home_0 for
      // fragment_home; a missing tag throws, and a tag that doesn't match throws
      // IllegalArgumentException rather than building the wrong binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/dialog_ask_review_0".equals(tag)) {
            return new DialerDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ask_review is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/dialog_call_actions_0".equals(tag)) {
            return new RecyclerListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_call_actions is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new MainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // None of the three layouts has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // No lookup from tag to layout is provided, so every tag yields 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
