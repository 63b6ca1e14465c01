/*
 * Maps layout resource ids and view tags to generated binding classes for ten layouts. A layout id
 * is first turned into a small internal number through a sparse table. A switch then checks the
 * root view's tag against the expected string before it constructs the matching binding.
 * getLayoutId goes the other way, from tag string back to resource id, and convertBrIdToString
 * names binding variable ids. All tables are static and filled in class initializers, so they are
 * built before any lookup runs.
 */
package org.jalrinix.easyplayer;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jalrinix.easyplayer.databinding.ActivityAboutBindingImpl;
import org.jalrinix.easyplayer.databinding.ActivityMainBindingImpl;
import org.jalrinix.easyplayer.databinding.ActivityMediaFilesBindingImpl;
import org.jalrinix.easyplayer.databinding.ActivityPlayListBindingImpl;
import org.solvifen.rtsp.player.databinding.ActivitySettingBinding;
import org.solvifen.rtsp.player.databinding.FragmentImageBinding;
import org.solvifen.rtsp.player.databinding.FragmentMediaFileBinding;
import org.solvifen.rtsp.player.databinding.ImagePickerItemBinding;
import org.solvifen.rtsp.player.databinding.VideoSourceItemBinding;
import org.solvifen.rtsp.player.databinding.YuvExportActivityBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 10, never 0, because getDataBinder treats 0 as a layout
   * this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYMEDIAFILES = 3;

  private static final int LAYOUT_ACTIVITYPLAYLIST = 4;

  private static final int LAYOUT_ACTIVITYSETTING = 5;

  private static final int LAYOUT_FRAGMENTIMAGE = 6;

  private static final int LAYOUT_FRAGMENTMEDIAFILE = 7;

  private static final int LAYOUT_IMAGEPICKERITEM = 8;

  private static final int LAYOUT_VIDEOSOURCEITEM = 9;

  private static final int LAYOUT_YUVEXPORTACTIVITY = 10;

  /**
   * Maps R.layout ids to the internal numbers above; capacity 10 matches the ten entries put in
   * the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media_files, LAYOUT_ACTIVITYMEDIAFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play_list, LAYOUT_ACTIVITYPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image, LAYOUT_FRAGMENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_file, LAYOUT_FRAGMENTMEDIAFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_picker_item, LAYOUT_IMAGEPICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_source_item, LAYOUT_VIDEOSOURCEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yuv_export_activity, LAYOUT_YUVEXPORTACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a foreign layout id falls through to the
    // null return. Example: R.layout.activity_main gives 2, which selects the activity_main case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag decides which binding is built, so a missing tag on a known layout
      // throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // Each case accepts only the exact tag string for its layout, the same strings
          // InnerLayoutIdLookup uses; any other tag throws and reports the received value.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDIAFILES: {
          if ("layout/activity_media_files_0".equals(tag)) {
            return new ActivityMediaFilesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_media_files is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYLIST: {
          if ("layout/activity_play_list_0".equals(tag)) {
            return new ActivityPlayListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_play_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            // This case and the ones after it construct binding classes from another package
            // directly, without an Impl class.
            return new ActivitySettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGE: {
          if ("layout/fragment_image_0".equals(tag)) {
            return new FragmentImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIAFILE: {
          if ("layout/fragment_media_file_0".equals(tag)) {
            return new FragmentMediaFileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_file is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEPICKERITEM: {
          if ("layout/image_picker_item_0".equals(tag)) {
            return new ImagePickerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_picker_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOSOURCEITEM: {
          if ("layout/video_source_item_0".equals(tag)) {
            return new VideoSourceItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_source_item is invalid. Received: " + tag);
        }
        case  LAYOUT_YUVEXPORTACTIVITY: {
          if ("layout/yuv_export_activity_0".equals(tag)) {
            return new YuvExportActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for yuv_export_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every known id
    // either returns a binding or throws above.
    return null;
  }

  /**
   * Multi-root overload: returns null for a null or empty array. For a known layout it only checks
   * that the first view has a tag and then also returns null, since no case here constructs a
   * binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from tag to layout resource id. Example: "layout/activity_main_0" yields
   * R.layout.activity_main, while null or an unknown tag yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A miss gives a null Integer, which would throw if unboxed, so it is mapped to 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 gives "_all" and any other id gives null, because SparseArray.get returns null for
    // missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency added next, the data-binding library's base adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the one variable-id name; its capacity of 2 exceeds the single entry stored.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Each tag here maps back to the resource id used as a key in INTERNAL_LAYOUT_ID_LOOKUP, so a
   * tag that getDataBinder accepts resolves to the id that selects its case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_about_0", org.jalrinix.easyplayer.R.layout.activity_about);
      sKeys.put("layout/activity_main_0", org.jalrinix.easyplayer.R.layout.activity_main);
      sKeys.put("layout/activity_media_files_0", org.jalrinix.easyplayer.R.layout.activity_media_files);
      sKeys.put("layout/activity_play_list_0", org.jalrinix.easyplayer.R.layout.activity_play_list);
      sKeys.put("layout/activity_setting_0", org.jalrinix.easyplayer.R.layout.activity_setting);
      sKeys.put("layout/fragment_image_0", org.jalrinix.easyplayer.R.layout.fragment_image);
      sKeys.put("layout/fragment_media_file_0", org.jalrinix.easyplayer.R.layout.fragment_media_file);
      sKeys.put("layout/image_picker_item_0", org.jalrinix.easyplayer.R.layout.image_picker_item);
      sKeys.put("layout/video_source_item_0", org.jalrinix.easyplayer.R.layout.video_source_item);
      sKeys.put("layout/yuv_export_activity_0", org.jalrinix.easyplayer.R.layout.yuv_export_activity);
    }
  }
}
