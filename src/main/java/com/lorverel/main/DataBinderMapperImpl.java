/*
 * Maps this module's data-binding layouts to their binding classes so the data-binding runtime can
 * build them. A layout resource id is first translated to a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked before the matching binding is
 * constructed. InnerLayoutIdLookup gives the reverse path from tag to resource id, and
 * InnerBrLookup turns variable ids back into names. Layouts not listed here yield null or 0, and
 * collectDependencies names the other mappers searched for them.
 */
package com.lorverel.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorverel.main.databinding.ActivityMainBindingImpl;
import com.lorverel.main.databinding.ActivityMenuManagementBindingImpl;
import com.lorverel.main.databinding.FragmentMessageBindingImpl;
import com.lorverel.main.databinding.FragmentMessageContentBindingImpl;
import com.lorverel.main.databinding.FragmentMessageNoCountBindingImpl;
import com.lorverel.main.databinding.FragmentMineBindingImpl;
import com.lorverel.main.databinding.FragmentWorkBenchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYMENUMANAGEMENT = 2;

  private static final int LAYOUT_FRAGMENTMESSAGE = 3;

  private static final int LAYOUT_FRAGMENTMESSAGECONTENT = 4;

  private static final int LAYOUT_FRAGMENTMESSAGENOCOUNT = 5;

  private static final int LAYOUT_FRAGMENTMINE = 6;

  private static final int LAYOUT_FRAGMENTWORKBENCH = 7;

  /**
   * Keys are layout ids from com.lorverel.login.R and values are the local indices above; sized
   * for the seven entries added below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorverel.login.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorverel.login.R.layout.activity_menu_management, LAYOUT_ACTIVITYMENUMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorverel.login.R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorverel.login.R.layout.fragment_message_content, LAYOUT_FRAGMENTMESSAGECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorverel.login.R.layout.fragment_message_no_count, LAYOUT_FRAGMENTMESSAGENOCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorverel.login.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorverel.login.R.layout.fragment_work_bench, LAYOUT_FRAGMENTWORKBENCH);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module reads back as 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag identifies which layout variant was inflated; a missing tag throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Only the tag ending in _0 is accepted, so a view for this layout id carrying any other
          // tag fails with IllegalArgumentException.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMENUMANAGEMENT: {
          if ("layout/activity_menu_management_0".equals(tag)) {
            return new ActivityMenuManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_menu_management is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGECONTENT: {
          if ("layout/fragment_message_content_0".equals(tag)) {
            return new FragmentMessageContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGENOCOUNT: {
          if ("layout/fragment_message_no_count_0".equals(tag)) {
            return new FragmentMessageNoCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_no_count is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKBENCH: {
          if ("layout/fragment_work_bench_0".equals(tag)) {
            return new FragmentWorkBenchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_work_bench is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This is the multi-root overload; none of the seven layouts has a case here, so a known
    // layout still returns null after the tag check.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read, and a null tag throws even though the switch below has
      // no cases.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverses the tag check; for example layout/fragment_mine_0 gives R.layout.fragment_mine, and
    // unknown tags give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapping to _all; any other id yields null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added; they cover layouts and variables defined outside
    // this module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lorverel.amap.DataBinderMapperImpl());
    result.add(new com.lorverel.common.DataBinderMapperImpl());
    result.add(new com.lorverel.framework.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys match the tags tested in getDataBinder, so both tables must change together when a layout
   * is added or renamed.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_main_0", com.lorverel.login.R.layout.activity_main);
      sKeys.put("layout/activity_menu_management_0", com.lorverel.login.R.layout.activity_menu_management);
      sKeys.put("layout/fragment_message_0", com.lorverel.login.R.layout.fragment_message);
      sKeys.put("layout/fragment_message_content_0", com.lorverel.login.R.layout.fragment_message_content);
      sKeys.put("layout/fragment_message_no_count_0", com.lorverel.login.R.layout.fragment_message_no_count);
      sKeys.put("layout/fragment_mine_0", com.lorverel.login.R.layout.fragment_mine);
      sKeys.put("layout/fragment_work_bench_0", com.lorverel.login.R.layout.fragment_work_bench);
    }
  }
}
