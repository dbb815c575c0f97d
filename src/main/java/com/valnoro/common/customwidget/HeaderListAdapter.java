package com.valnoro.common.customwidget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valnoro.common.utility.Log;

import java.util.ArrayList;

/**
 * One flat list holds Header and Item wrappers in display order. Each header counts the items
 * added after it until the next header.
 */
public abstract class HeaderListAdapter extends BaseAdapter {

  // Fields
  protected ArrayList<Object> items = new ArrayList<>();

  // Keeps track of the last added header
  private Header lastKnownHeader = null;

  // Return the number of items (including headers)
  @Override
  public int getCount() { return items.size(); }

  // Return all items and headers
  @SuppressWarnings("WeakerAccess")
  public ArrayList<Object> getAll() { return items; }

  // Clears all items and headers
  public void clear() { items.clear(); }

  // Get the object or header at specified position
  @Override
  public Object getItem(int position) {
    Object items = this.items.get(position);

    if (items instanceof Header)
      return ((Header) items).object;
    else
      return ((Item) items).object;
  }

  @Override
  public long getItemId(int position) { return position; }

  private int HeaderView = 1;
  private int ItemView = 2;

  /**
   * View types must lie in 0 to count-1, so a count of 3 covers the values 1 and 2 used below.
   */
  @Override
  public int getViewTypeCount() { return 3; }

  @Override
  public int getItemViewType(int position) {
    Object item = null;

    // An out-of-range position is logged and falls back to the item view type instead of throwing.
    try {
      item = items.get(position);
    } catch (IndexOutOfBoundsException ex) {
      ex.printStackTrace();
      Log.e(ex.getMessage() + " At getItemViewType(...) of HeaderListAdapter");
    }


    if (item != null && item instanceof Header)
      return HeaderView;

    return ItemView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Object view = items.get(position);

    if (view instanceof Header) {
      Header header = (Header) view;
      return getHeaderView(position, convertView, parent, header.object, header.itemCount);
    } else {
      Item item = (Item) view;
      return getItemView(position, convertView, parent, item.object);
    }
  }

  // Returns all the headers in the adapter (without the corresponding items)
  public ArrayList<Header> getHeaders() { return getFilteredItems(Header.class); }

  // Returns all the items in adapter (without headers)
  public ArrayList<Item> getItems() { return getFilteredItems(Item.class); }

  // Helper method to retrieve list of items or headers
  private ArrayList getFilteredItems(Class type) {
    ArrayList items = new ArrayList();

    for (Object object : this.items) {
      // The class must match exactly, so subclasses of Header or Item are left out.
      if (object.getClass().equals(type)) {
        items.add(object);
      }
    }

    return items;
  }

  // Adds a header to adapter
  public Header addHeader(Object object) {
    Header header = new Header(object);
    items.add(header);
    // The returned header also becomes the one that later addItem() calls count under.
    return lastKnownHeader = header;
  }

  // Appends an item to adapter and counts it under the last known header
  public Item addItem(Object object) {
    Item item = new Item(object);
    items.add(item);
    // Items added before any header are not counted under any header.
    if (lastKnownHeader != null)
      lastKnownHeader.itemCount++;
    return item;
  }

  // Returns views for the headers and items
  public abstract View getHeaderView(int position, View convertView, ViewGroup parent, Object object, int itemCount);
  public abstract View getItemView(int position, View convertView, ViewGroup parent, Object object);

  // Public Classes
  public class Header {
    public Object object;
    public int itemCount;

      public Header(Object object) {
          this.object = object;
          this.itemCount = 0;
      }
  }

  public class Item {
    public Object object;

      public Item(Object object) {
          this.object = object;
      }
  }
}
