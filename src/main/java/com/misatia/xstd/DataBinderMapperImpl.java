/*
 * Maps the app's nine data-binding layouts to their generated binding classes for androidx data
 * binding. A layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a local
 * constant from 1 to 9. The root view's tag must then match the expected "layout/<name>_0" string
 * before the matching binding implementation is built. getLayoutId does the reverse step, from tag
 * string to resource id, through a lazily loaded map. collectDependencies chains the library's
 * base-adapters mapper alongside this one.
 */
package com.misatia.xstd;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misatia.xstd.databinding.ActivityMainBindingImpl;
import com.misatia.xstd.databinding.ActivityPrivacyBindingImpl;
import com.misatia.xstd.databinding.MsgDialog3BindingImpl;
import com.misatia.xstd.databinding.MsgPopupBindingImpl;
import com.misatia.xstd.databinding.PopupLoadUrlBindingImpl;
import com.misatia.xstd.databinding.PopupShareFileBindingImpl;
import com.misatia.xstd.databinding.UpdateDialogBindingImpl;
import com.misatia.xstd.databinding.ViewLoadBindingImpl;
import com.misatia.xstd.databinding.ViewTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * "not one of this app's layouts".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYPRIVACY = 2;

  private static final int LAYOUT_MSGDIALOG3 = 3;

  private static final int LAYOUT_MSGPOPUP = 4;

  private static final int LAYOUT_POPUPLOADURL = 5;

  private static final int LAYOUT_POPUPSHAREFILE = 6;

  private static final int LAYOUT_UPDATEDIALOG = 7;

  private static final int LAYOUT_VIEWLOAD = 8;

  private static final int LAYOUT_VIEWTITLE = 9;

  /**
   * Filled once by the static block below: keys are R.layout ids, values are the LAYOUT_*
   * constants. The capacity of 9 matches the nine entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msg_dialog3, LAYOUT_MSGDIALOG3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msg_popup, LAYOUT_MSGPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_load_url, LAYOUT_POPUPLOADURL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_share_file, LAYOUT_POPUPSHAREFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.update_dialog, LAYOUT_UPDATEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_load, LAYOUT_VIEWLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_title, LAYOUT_VIEWTITLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.view_load yields 8 and reaches the view_load case. A layout id not
    // registered here yields 0, skips the switch and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a layout variant, so this throws
      // rather than returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYMAIN: {
          // Only the exact "_0" tag for this layout is accepted. Any other tag on a known layout
          // is treated as an error and throws, not as a miss that returns null.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYPRIVACY: {
          if ("layout/activity_privacy_0".equals(tag)) {
            return new ActivityPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
        }
        case LAYOUT_MSGDIALOG3: {
          if ("layout/msg_dialog3_0".equals(tag)) {
            return new MsgDialog3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msg_dialog3 is invalid. Received: " + tag);
        }
        case LAYOUT_MSGPOPUP: {
          if ("layout/msg_popup_0".equals(tag)) {
            return new MsgPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msg_popup is invalid. Received: " + tag);
        }
        case LAYOUT_POPUPLOADURL: {
          if ("layout/popup_load_url_0".equals(tag)) {
            return new PopupLoadUrlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_load_url is invalid. Received: " + tag);
        }
        case LAYOUT_POPUPSHAREFILE: {
          if ("layout/popup_share_file_0".equals(tag)) {
            return new PopupShareFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_share_file is invalid. Received: " + tag);
        }
        case LAYOUT_UPDATEDIALOG: {
          if ("layout/update_dialog_0".equals(tag)) {
            return new UpdateDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for update_dialog is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWLOAD: {
          if ("layout/view_load_0".equals(tag)) {
            return new ViewLoadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_load is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWTITLE: {
          if ("layout/view_title_0".equals(tag)) {
            return new ViewTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_title is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup or tag check.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked for presence. No case builds a binding from several
    // views, so a known layout with a tagged first view still ends in null.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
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
    // InnerLayoutIdLookup is a nested holder class, so its map is built only when this line first
    // touches it. Example: "layout/msg_popup_0" gives R.layout.msg_popup, and an unknown tag gives
    // 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, to "_all". SparseArray.get returns null for any other id, and that null
    // is returned as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because the library mapper shares this class's simple
    // name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors BR, whose only field `_all` is 0, so its single entry must stay in step with BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact root tags checked in getDataBinder, so a tag string changed in one place
     * must be changed in the other.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_privacy_0", R.layout.activity_privacy);
      sKeys.put("layout/msg_dialog3_0", R.layout.msg_dialog3);
      sKeys.put("layout/msg_popup_0", R.layout.msg_popup);
      sKeys.put("layout/popup_load_url_0", R.layout.popup_load_url);
      sKeys.put("layout/popup_share_file_0", R.layout.popup_share_file);
      sKeys.put("layout/update_dialog_0", R.layout.update_dialog);
      sKeys.put("layout/view_load_0", R.layout.view_load);
      sKeys.put("layout/view_title_0", R.layout.view_title);
    }
  }
}
