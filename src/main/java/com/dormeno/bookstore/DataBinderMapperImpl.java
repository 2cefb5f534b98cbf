/*
 * Turns a layout resource id plus an inflated root view into that layout's generated binding, and
 * turns a root view's layout tag back into a resource id. INTERNAL_LAYOUT_ID_LOOKUP maps resource
 * ids to small local ids that drive the switch in getDataBinder. Before a case builds its
 * BindingImpl, the view's tag must equal the expected "layout/<name>_0" string.
 * InnerLayoutIdLookup serves the reverse path for getLayoutId, and InnerBrLookup names variable
 * ids for convertBrIdToString. collectDependencies hands the base adapters mapper to the merging
 * mapper, so that mapper is consulted too.
 */
package com.dormeno.bookstore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dormeno.bookstore.databinding.ActivityReaderBindingImpl;
import com.dormeno.bookstore.databinding.BottomSheetReaderContentBindingImpl;
import com.dormeno.bookstore.databinding.BottomSheetReaderSearchBindingImpl;
import com.dormeno.bookstore.databinding.BottomSheetReaderSettingsBindingImpl;
import com.dormeno.bookstore.databinding.FragmentBookmarksBindingImpl;
import com.dormeno.bookstore.databinding.FragmentContentsBindingImpl;
import com.dormeno.bookstore.databinding.FragmentHighlightsBindingImpl;
import com.dormeno.bookstore.databinding.ItemBookmarksBindingImpl;
import com.dormeno.bookstore.databinding.ItemContentsBindingImpl;
import com.dormeno.bookstore.databinding.ItemHighlightsBindingImpl;
import com.dormeno.bookstore.databinding.ItemSearchBindingImpl;
import com.dormeno.bookstore.databinding.ItemSubContentsBindingImpl;

import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's data binding mapper: finds the BindingImpl for each of the 12 data binding layouts
 * from its layout id and the "layout/&lt;name&gt;_0" tag on the layout's root view.
 * androidx.databinding.DataBinderMapperImpl adds it to the mapper DataBindingUtil uses.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
   * layout is not one of these twelve.
   */
  private static final int LAYOUT_ACTIVITYREADER = 1;

  private static final int LAYOUT_BOTTOMSHEETREADERCONTENT = 2;

  private static final int LAYOUT_BOTTOMSHEETREADERSEARCH = 3;

  private static final int LAYOUT_BOTTOMSHEETREADERSETTINGS = 4;

  private static final int LAYOUT_FRAGMENTBOOKMARKS = 5;

  private static final int LAYOUT_FRAGMENTCONTENTS = 6;

  private static final int LAYOUT_FRAGMENTHIGHLIGHTS = 7;

  private static final int LAYOUT_ITEMBOOKMARKS = 8;

  private static final int LAYOUT_ITEMCONTENTS = 9;

  private static final int LAYOUT_ITEMHIGHLIGHTS = 10;

  private static final int LAYOUT_ITEMSEARCH = 11;

  private static final int LAYOUT_ITEMSUBCONTENTS = 12;

  /**
   * The capacity of 12 only presizes the array for the twelve puts below; more entries would still
   * fit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // A layout handled in the switch but missing here can never be bound, because its lookup
    // yields 0 and getDataBinder returns null before reaching the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormeno.bookstore.R.layout.activity_reader, LAYOUT_ACTIVITYREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormeno.bookstore.R.layout.bottom_sheet_reader_content, LAYOUT_BOTTOMSHEETREADERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormeno.bookstore.R.layout.bottom_sheet_reader_search, LAYOUT_BOTTOMSHEETREADERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormeno.bookstore.R.layout.bottom_sheet_reader_settings, LAYOUT_BOTTOMSHEETREADERSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormeno.bookstore.R.layout.fragment_bookmarks, LAYOUT_FRAGMENTBOOKMARKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormeno.bookstore.R.layout.fragment_contents, LAYOUT_FRAGMENTCONTENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormeno.bookstore.R.layout.fragment_highlights, LAYOUT_FRAGMENTHIGHLIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormeno.bookstore.R.layout.item_bookmarks, LAYOUT_ITEMBOOKMARKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormeno.bookstore.R.layout.item_contents, LAYOUT_ITEMCONTENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormeno.bookstore.R.layout.item_highlights, LAYOUT_ITEMHIGHLIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormeno.bookstore.R.layout.item_search, LAYOUT_ITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormeno.bookstore.R.layout.item_sub_contents, LAYOUT_ITEMSUBCONTENTS);
  }

  /**
   * Returns null for an unknown layout id, so the merging mapper can ask the next mapper. For a
   * known layout it returns the binding only if the root view's tag matches, and otherwise throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_search looks up 11 and reaches the LAYOUT_ITEMSEARCH case, while a
    // layout id from another module looks up 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag tells which layout the root view was inflated from; checking it stops a view from
      // being bound with the wrong binding class for its layout id.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag is rejected once, before the switch, so each case only has to compare
        // strings.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYREADER: {
          // Calling equals on the literal compares against a tag of any type. A tag of another
          // type or text falls through to the IllegalArgumentException, which names the tag it
          // received.
          if ("layout/activity_reader_0".equals(tag)) {
            return new ActivityReaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reader is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETREADERCONTENT: {
          if ("layout/bottom_sheet_reader_content_0".equals(tag)) {
            return new BottomSheetReaderContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_reader_content is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETREADERSEARCH: {
          if ("layout/bottom_sheet_reader_search_0".equals(tag)) {
            return new BottomSheetReaderSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_reader_search is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETREADERSETTINGS: {
          if ("layout/bottom_sheet_reader_settings_0".equals(tag)) {
            return new BottomSheetReaderSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_reader_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKMARKS: {
          if ("layout/fragment_bookmarks_0".equals(tag)) {
            return new FragmentBookmarksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookmarks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTENTS: {
          if ("layout/fragment_contents_0".equals(tag)) {
            return new FragmentContentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contents is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHIGHLIGHTS: {
          if ("layout/fragment_highlights_0".equals(tag)) {
            return new FragmentHighlightsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_highlights is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKMARKS: {
          if ("layout/item_bookmarks_0".equals(tag)) {
            return new ItemBookmarksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bookmarks is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTENTS: {
          if ("layout/item_contents_0".equals(tag)) {
            return new ItemContentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contents is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHIGHLIGHTS: {
          if ("layout/item_highlights_0".equals(tag)) {
            return new ItemHighlightsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_highlights is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCH: {
          if ("layout/item_search_0".equals(tag)) {
            return new ItemSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBCONTENTS: {
          if ("layout/item_sub_contents_0".equals(tag)) {
            return new ItemSubContentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sub_contents is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the table, since local ids 1 to 12 each have a case that
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the layouts has a merge root, so no binding spans several root views.
    return null;
  }

  /**
   * This is the reverse of the tag check. Example: "layout/item_search_0" gives
   * R.layout.item_search, while a null or unknown tag gives 0, the same "not found" value the
   * forward lookup uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup first loads that nested class, so its map is built on the first
    // getLayoutId call rather than when this mapper is created.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for an absent key, so every id except BR._all (0), which gives
   * "_all", yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list is built on each call. The one mapper it holds lets the merging mapper also find
   * the bindings from the base adapters library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * This holder class is initialised only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(BR._all, "_all");
    }
  }

  /**
   * Holds the same twelve layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag. Adding a layout
   * means updating this map, that table and the switch together, or lookups in one direction will
   * miss it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Each key is exactly the tag that the matching getDataBinder case compares against, so both
      // directions agree on the same strings.
      sKeys.put("layout/activity_reader_0", com.dormeno.bookstore.R.layout.activity_reader);
      sKeys.put("layout/bottom_sheet_reader_content_0", com.dormeno.bookstore.R.layout.bottom_sheet_reader_content);
      sKeys.put("layout/bottom_sheet_reader_search_0", com.dormeno.bookstore.R.layout.bottom_sheet_reader_search);
      sKeys.put("layout/bottom_sheet_reader_settings_0", com.dormeno.bookstore.R.layout.bottom_sheet_reader_settings);
      sKeys.put("layout/fragment_bookmarks_0", com.dormeno.bookstore.R.layout.fragment_bookmarks);
      sKeys.put("layout/fragment_contents_0", com.dormeno.bookstore.R.layout.fragment_contents);
      sKeys.put("layout/fragment_highlights_0", com.dormeno.bookstore.R.layout.fragment_highlights);
      sKeys.put("layout/item_bookmarks_0", com.dormeno.bookstore.R.layout.item_bookmarks);
      sKeys.put("layout/item_contents_0", com.dormeno.bookstore.R.layout.item_contents);
      sKeys.put("layout/item_highlights_0", com.dormeno.bookstore.R.layout.item_highlights);
      sKeys.put("layout/item_search_0", com.dormeno.bookstore.R.layout.item_search);
      sKeys.put("layout/item_sub_contents_0", com.dormeno.bookstore.R.layout.item_sub_contents);
    }
  }
}
